/*
 * Orders PackRect objects by their order field, highest first: orders 0, 1 and 2 sort to 2, 1, 0.
 */
package com.syvevio.game.mop.skill.texture;

import java.util.Comparator;

class OrderComparator implements Comparator
{
    final PackedTextureLibrary library;

    OrderComparator(PackedTextureLibrary library)
    {
        this.library = library;
    }
    
    public int compareByOrder(PackRect rect1, PackRect rect2)
    {
        return rect2.order - rect1.order;
    }
   
    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByOrder((PackRect)obj, (PackRect)obj1);
    }
}
