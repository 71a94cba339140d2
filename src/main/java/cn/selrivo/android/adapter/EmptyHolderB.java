/*
 * Declares a package-private class with no fields or methods.
 */
package cn.selrivo.android.adapter;

class EmptyHolderB {
}
