package com.zensavel.android.core.coremodel.model;

/**
 * Subclasses supply only the uuid, which then also serves as the unique ID.
 */
public abstract class UUIDDataModel implements BaseDataModel {
   public abstract String getUuid();

   @Override
   public String getUniqueID() {
      return this.getUuid();
   }
}
