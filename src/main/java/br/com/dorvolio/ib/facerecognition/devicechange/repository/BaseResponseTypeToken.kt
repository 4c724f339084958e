/*
 * Captures ApiError2 as a Gson TypeToken so its type can be passed to Gson when parsing.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.repository

import com.google.gson.reflect.TypeToken
import error.ApiError2

class BaseResponseTypeToken : TypeToken<ApiError2>() {}
