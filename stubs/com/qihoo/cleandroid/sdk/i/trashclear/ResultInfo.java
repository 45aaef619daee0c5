// Stand-in for the 360 cleaning engine's ResultInfo: totals over all junk categories of a scan.
package com.qihoo.cleandroid.sdk.i.trashclear;

/**
 * Totals over every category of a scan: all junk, and the ticked part of it.
 */
public class ResultInfo {
    public long size;
    public int count;
    public long selectedSize;
    public int selectedCount;
}
