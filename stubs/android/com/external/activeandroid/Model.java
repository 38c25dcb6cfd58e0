// Stand-in for ActiveAndroid's Model: the base of the app's session object. No database.
package com.external.activeandroid;

public abstract class Model {
    public Model() {
    }
}
