/*
 * Clears the saved_recipes table through the owner's shared delete-all statement inside one
 * transaction, returning Unit so it fits Callable.
 */
package com.zensaro.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

class SavedRecipeDao_Impl$6 implements Callable<Unit> {
  final SavedRecipeDao_Impl owner;

  @Override
  public Unit call() {
      SupportSQLiteStatement statement = SavedRecipeDao_Impl.getDeleteAllAdapter(owner).acquire();
      SavedRecipeDao_Impl.getDatabase(owner).beginTransaction();

      try {
          statement.executeUpdateDelete();
          // Without this mark, endTransaction rolls the delete back; the finally block still
          // releases the statement.
          SavedRecipeDao_Impl.getDatabase(owner).setTransactionSuccessful();
          return Unit.INSTANCE;
      } finally {
          SavedRecipeDao_Impl.getDatabase(owner).endTransaction();
          SavedRecipeDao_Impl.getDeleteAllAdapter(owner).release(statement);
      }
  }

  SavedRecipeDao_Impl$6(SavedRecipeDao_Impl owner) {
      super();
      this.owner = owner;
  }
}
