/*
 * Immutable Gson model of a person record. Portuguese JSON keys map to English field names, and
 * all four fields are plain strings with getters.
 */
package br.com.dorvolio.ib.commons.models;

import app.helpers.CommonUtils;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ThirdPersonInfo {

   /**
    * The JSON key tipoPessoa fills this field. The value is kept as a string and is not checked
    * against any fixed set.
    */
   @NotNull
   @SerializedName("tipoPessoa")
   private final String personType;
   @NotNull
   @SerializedName("cnpjCpf")
   private final String documentNumber;
   @NotNull
   @SerializedName("sequencia")
   private final String sequence;
   @NotNull
   @SerializedName("nome")
   private final String name;

   /**
    * Gson finds no no-argument constructor here, so it builds instances without calling this one.
    * The check below then covers only objects made in code, and a key missing from the JSON leaves
    * its field null.
    */
   public ThirdPersonInfo(@NotNull String personType, @NotNull String documentNumber, @NotNull String sequence, @NotNull String name) {
      // Each value is passed with its parameter name before any field is assigned.
      CommonUtils.checkNotNullPairs(personType, "personType", documentNumber, "documentNumber", sequence, "sequence", name, "name");
      this.personType = personType;
      this.documentNumber = documentNumber;
      this.sequence = sequence;
      this.name = name;
   }

   @NotNull
   public final String getDocumentNumber() {
      return this.documentNumber;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final String getPersonType() {
      return this.personType;
   }

   @NotNull
   public final String getSequence() {
      return this.sequence;
   }
}
