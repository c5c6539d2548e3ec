package com.syrerex.cookhistory

/**
 * Declares no members, so any class can implement it unchanged.
 */
interface CookHistoryRepository {

}
