/*
 * Signals an empty fetch so RetryHandler can tell it apart.
 */
package com.welvirio.fireart

internal class NoNewDataException : Exception()
