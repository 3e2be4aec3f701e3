/*
 * Orders PackRect objects by width, widest first; widths 10, 40 and 25 sort to 40, 25, 10.
 */
package com.syvevio.game.mop.skill.texture;

import java.util.Comparator;

class WidthComparator implements Comparator
{
    final RectanglePacker packer;

    WidthComparator(RectanglePacker packer)
    {
        this.packer = packer;
    }
    
    public int compareByWidth(PackRect rect1, PackRect rect2)
    {
        return rect2.width - rect1.width;
    }
   
    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByWidth((PackRect)obj, (PackRect)obj1);
    }

}
