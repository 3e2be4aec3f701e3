/*
 * Integer resource ID constants, grouped by resource kind into nested classes so that code writes
 * ResourceIds.Layout.main and similar. Within each class the constants share the same upper part
 * and differ only in the low digits. Declaration order is alphabetical, not numeric. Some names
 * appear in more than one class: activity_mp is in both Layout and Misc, and action_settings is in
 * both Id and Strings. These are separate constants with different values, so a reference must
 * name the enclosing class, and mixing them up compiles without complaint.
 */
package com.syvevio.game.gmop;

public final class ResourceIds {
    /**
     * Has no members, so nothing can be referenced through it.
     */
    public static final class Attr {
    }
    public static final class Dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class Drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int notifyicon=0x7f020001;
    }
    /**
     * Sorted by name, so the numeric order is scattered: rootlayout holds the lowest value and
     * action_settings the highest.
     */
    public static final class Id {
        public static final int RenderSurfaceView_Main=0x7f080001;
        public static final int action_settings=0x7f080014;
        public static final int cancelBtn=0x7f080010;
        public static final int deleteBtn=0x7f08000e;
        public static final int editTextDialogUserInput=0x7f080007;
        public static final int idBtnOk=0x7f080003;
        public static final int idCharacterName=0x7f080002;
        public static final int idQuantity=0x7f08000c;
        public static final int idlevel=0x7f08000b;
        public static final int idlistview=0x7f080004;
        public static final int idtext=0x7f080009;
        public static final int idtitle=0x7f080008;
        public static final int layout_root=0x7f080005;
        public static final int lvltitle=0x7f08000a;
        public static final int menu_settings=0x7f080013;
        public static final int okBtn=0x7f08000d;
        public static final int revertBtn=0x7f08000f;
        public static final int rootlayout=0x7f080000;
        public static final int spinId=0x7f080011;
        public static final int spinlevel=0x7f080012;
        public static final int textView1=0x7f080006;
    }
    public static final class Layout {
        public static final int activity_mp=0x7f030000;
        public static final int ask_profile_name=0x7f030001;
        public static final int files_list=0x7f030002;
        public static final int main=0x7f030003;
        public static final int save_campain=0x7f030004;
        public static final int set_character=0x7f030005;
        public static final int set_character2=0x7f030006;
    }
    /**
     * Its activity_mp differs from Layout.activity_mp in the upper part of the value, so the two
     * are not interchangeable.
     */
    public static final class Misc {
        public static final int activity_mp=0x7f070000;
        public static final int mo=0x7f070001;
    }
    public static final class Strings {
        public static final int action_settings=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
    }
    public static final class Style {
        public static final int AppBaseTheme=0x7f040001;
        public static final int AppTheme=0x7f040002;
        public static final int full_screen_dialog=0x7f040000;
    }
}
