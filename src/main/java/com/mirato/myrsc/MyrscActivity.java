/*
 * Root activity that inherits all of Titanium's TiRootActivity behavior unchanged.
 */
package com.mirato.myrsc;

public final class MyrscActivity
	extends org.appcelerator.titanium.TiRootActivity
{
}
