/*
 * Captures ArrayList<LogModel> as a runtime generic type for Gson deserialization.
 */
package br.com.evravik.bmlogs.library.controller;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.logging.LogModel;

public final class LogsController$getShared$type$1
extends TypeToken<ArrayList<LogModel>> {
}
