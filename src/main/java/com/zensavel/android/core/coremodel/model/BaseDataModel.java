/*
 * Declares a contract for models that expose a string identifier.
 */
package com.zensavel.android.core.coremodel.model;

public interface BaseDataModel {
    String getUniqueID();
}
