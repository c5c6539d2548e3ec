/*
 * Declares a class with no constructor parameters or members.
 */
package com.syrerex.tlv.processor

class KspProcessorProvider
