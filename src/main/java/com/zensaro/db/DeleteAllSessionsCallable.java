/*
 * Runs the DAO's delete-all statement through RecipeSessionDao_Impl's static accessors, since this
 * separate class cannot read that DAO's private fields.
 */
package com.zensaro.db;

import java.util.concurrent.Callable;

import nt.g0_2;

import z3.m_2;

// Deletes every row of recipe_sessions inside a transaction.
class DeleteAllSessionsCallable implements Callable<g0_2> {
  final RecipeSessionDao_Impl dao;

  DeleteAllSessionsCallable(RecipeSessionDao_Impl recipeSessionDao__Impl) {
    this.dao = recipeSessionDao__Impl;
  }

  @Override
  public final g0_2 call() {
    m_2 acquire = RecipeSessionDao_Impl.getDeleteAllSessionsStatement(dao).a();
    RecipeSessionDao_Impl.getDatabase(dao).c();
    try {
      acquire.O();
      RecipeSessionDao_Impl.getDatabase(dao).A();
      return g0_2.a;
    } finally {
      // Runs whether O returns or throws; A is reached only when O returns normally.
      RecipeSessionDao_Impl.getDatabase(dao).g();
      RecipeSessionDao_Impl.getDeleteAllSessionsStatement(dao).g(acquire);
    }
  }
}
