package android.support.v7.recyclerview;

/**
 * The outer class that the R$ files in this folder are members of, as the support library's class files name them.
 */
public final class R {
}
