/*
 * Maps each transfer kind to a fixed type string. That string is what getType returns.
 */
package br.com.dorvolio.ib.commons.models;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferType {
    TEF("transferenciaInterna"),
    EXTERNAL_TRANSFER("externalTransfer"),
    PIX("pix");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   /**
    * This holds the string given in each constant's declaration, not the constant's name, so TEF
    * yields transferenciaInterna.
    */
   @NotNull
   private final String type;

   TransferType(String type) {
      this.type = type;
   }

   @NotNull
   public static EnumEntries<TransferType> getEntries() {
      return $ENTRIES;
   }

   @NotNull
   public final String getType() {
      return this.type;
   }

}
