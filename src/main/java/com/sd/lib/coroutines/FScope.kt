/*
 * Marker interface with no members, so any type can implement it without extra code.
 */
package com.sd.lib.coroutines

interface FScope
