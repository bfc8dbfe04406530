// Stand-in for the Titanium runtime's root activity: a plain Activity; it starts no script engine.
package org.appcelerator.titanium;

public class TiRootActivity extends android.app.Activity
{
}
