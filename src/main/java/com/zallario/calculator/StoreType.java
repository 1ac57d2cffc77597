/*
 * Enumerates two store kinds as plain constants, with no fields or methods.
 */
package com.zallario.calculator;

enum StoreType
{
	Google,
	Amazon,
}
