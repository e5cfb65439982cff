package com.jalnovan.wathaeq;

public final class R {
    private R() {}

    public static final class color {
        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int category_education_accent = 2131034161;
        public static int category_education_bg = 2131034162;
        public static int category_family_accent = 2131034163;
        public static int category_family_bg = 2131034164;
        public static int category_health_accent = 2131034165;
        public static int category_health_bg = 2131034166;
        public static int category_other_accent = 2131034167;
        public static int category_other_bg = 2131034168;
        public static int category_personal_accent = 2131034169;
        public static int category_personal_bg = 2131034170;
        public static int category_private_accent = 2131034171;
        public static int category_private_bg = 2131034172;
        public static int category_public_accent = 2131034173;
        public static int category_public_bg = 2131034174;
        public static int chip_bg_education = 2131034175;
        public static int chip_bg_family = 2131034176;
        public static int chip_bg_health = 2131034177;
        public static int chip_bg_other = 2131034178;
        public static int chip_bg_personal = 2131034179;
        public static int chip_bg_private = 2131034180;
        public static int chip_bg_public = 2131034181;
        public static int chip_stroke_education = 2131034182;
        public static int chip_stroke_family = 2131034183;
        public static int chip_stroke_health = 2131034184;
        public static int chip_stroke_other = 2131034185;
        public static int chip_stroke_personal = 2131034186;
        public static int chip_stroke_private = 2131034187;
        public static int chip_stroke_public = 2131034188;
        public static int chip_text_education = 2131034189;
        public static int chip_text_family = 2131034190;
        public static int chip_text_health = 2131034191;
        public static int chip_text_other = 2131034192;
        public static int chip_text_personal = 2131034193;
        public static int chip_text_private = 2131034194;
        public static int chip_text_public = 2131034195;
        public static int error = 2131034238;
        public static int notebook_background = 2131035085;
        public static int notebook_hint_text = 2131035086;
        public static int on_background = 2131035089;
        public static int on_error = 2131035090;
        public static int on_primary = 2131035091;
        public static int on_primary_container = 2131035092;
        public static int on_secondary = 2131035093;
        public static int on_secondary_container = 2131035094;
        public static int on_surface = 2131035095;
        public static int on_surface_variant = 2131035096;
        public static int outline = 2131035097;
        public static int primary = 2131035098;
        public static int primary_container = 2131035099;
        public static int secondary = 2131035110;
        public static int secondary_container = 2131035111;
        public static int surface = 2131035116;
        public static int surface_container = 2131035117;
        public static int surface_variant = 2131035118;
        public static int thumbnail_scrim = 2131035125;
        public static int viewer_background = 2131035128;
        public static int viewer_toolbar = 2131035129;
        public static int white = 2131035130;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 2131099794;
        public static int grid_bottom_padding = 2131099798;

        private dimen() {}
    }

    public static final class drawable {
        public static int a = 2131165224;
        public static int ad = 2131165304;
        public static int bg_keypad_button = 2131165307;
        public static int bg_keypad_flat = 2131165308;
        public static int dot_empty = 2131165322;
        public static int dot_filled = 2131165323;
        public static int ic_arrow_back = 2131165324;
        public static int ic_backspace = 2131165326;
        public static int ic_camera = 2131165333;
        public static int ic_check = 2131165334;
        public static int ic_delete = 2131165337;
        public static int ic_document_empty = 2131165338;
        public static int ic_edit = 2131165339;
        public static int ic_flip = 2131165342;
        public static int ic_gallery = 2131165343;
        public static int ic_key = 2131165344;
        public static int ic_lock = 2131165346;
        public static int ic_share = 2131165356;

        private drawable() {}
    }

    public static final class id {
        public static int action_change_pin = 2131230779;
        public static int action_delete = 2131230782;
        public static int action_edit = 2131230784;
        public static int action_lock_now = 2131230786;
        public static int action_save = 2131230792;
        public static int action_share = 2131230793;
        public static int appBar = 2131230808;
        public static int appDescription = 2131230809;
        public static int appTagline = 2131230810;
        public static int appTitle = 2131230811;
        public static int backBadge = 2131230823;
        public static int backHintText = 2131230824;
        public static int backPreviewCard = 2131230825;
        public static int backPreviewImage = 2131230826;
        public static int backRemoveButton = 2131230827;
        public static int btnSideBack = 2131230840;
        public static int btnSideFront = 2131230841;
        public static int categoryChipGroup = 2131230847;
        public static int categoryDot = 2131230848;
        public static int chipEducation = 2131230859;
        public static int chipFamily = 2131230860;
        public static int chipFilterAll = 2131230861;
        public static int chipFilterEducation = 2131230862;
        public static int chipFilterFamily = 2131230863;
        public static int chipFilterHealth = 2131230864;
        public static int chipFilterOther = 2131230865;
        public static int chipFilterPersonal = 2131230866;
        public static int chipFilterPrivate = 2131230867;
        public static int chipFilterPublic = 2131230868;
        public static int chipHealth = 2131230869;
        public static int chipOther = 2131230870;
        public static int chipPersonal = 2131230871;
        public static int chipPrivate = 2131230872;
        public static int confirmButton = 2131230882;
        public static int contactPhone = 2131230885;
        public static int contactRow = 2131230886;
        public static int cropContainer = 2131230896;
        public static int cropHint = 2131230897;
        public static int cropImageView = 2131230898;
        public static int cropOverlay = 2131230899;
        public static int dot1 = 2131230925;
        public static int dot2 = 2131230926;
        public static int dot3 = 2131230927;
        public static int dot4 = 2131230928;
        public static int dotsContainer = 2131230929;
        public static int emptyState = 2131230948;
        public static int enterButton = 2131230953;
        public static int fabCapture = 2131230959;
        public static int filterChipGroup = 2131230965;
        public static int fullImage = 2131230977;
        public static int iconBadge = 2131230998;
        public static int key0 = 2131231016;
        public static int key1 = 2131231017;
        public static int key2 = 2131231018;
        public static int key3 = 2131231019;
        public static int key4 = 2131231020;
        public static int key5 = 2131231021;
        public static int key6 = 2131231022;
        public static int key7 = 2131231023;
        public static int key8 = 2131231024;
        public static int key9 = 2131231025;
        public static int keyBackspace = 2131231026;
        public static int keyCancel = 2131231027;
        public static int keypad = 2131231028;
        public static int logoBadge = 2131231039;
        public static int main = 2131231041;
        public static int nameInput = 2131231105;
        public static int nameInputLayout = 2131231106;
        public static int nameLabel = 2131231107;
        public static int notebookInput = 2131231126;
        public static int notebookRoot = 2131231127;
        public static int optionCamera = 2131231152;
        public static int optionGallery = 2131231153;
        public static int recyclerView = 2131231180;
        public static int root = 2131231188;
        public static int sheetTitle = 2131231216;
        public static int sideToggleGroup = 2131231221;
        public static int subtitleText = 2131231254;
        public static int thumbnail = 2131231288;
        public static int titleText = 2131231292;
        public static int toolbar = 2131231295;

        private id() {}
    }

    public static final class layout {
        public static int activity_crop = 2131427356;
        public static int activity_document_viewer = 2131427357;
        public static int activity_intro = 2131427358;
        public static int activity_lock = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_notebook = 2131427361;
        public static int bottom_sheet_add = 2131427362;
        public static int dialog_document_details = 2131427379;
        public static int item_document = 2131427382;

        private layout() {}
    }

    public static final class menu {
        public static int menu_main = 2131558400;
        public static int menu_notebook = 2131558401;
        public static int menu_viewer = 2131558402;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class string {
        public static int add_back_prompt_message = 2131755035;
        public static int add_back_prompt_title = 2131755036;
        public static int add_sheet_camera = 2131755037;
        public static int add_sheet_gallery = 2131755038;
        public static int add_sheet_title = 2131755039;
        public static int app_name = 2131755041;
        public static int camera_error = 2131755061;
        public static int capture_processing = 2131755062;
        public static int category_education = 2131755063;
        public static int category_family = 2131755064;
        public static int category_health = 2131755065;
        public static int category_other = 2131755066;
        public static int category_personal = 2131755067;
        public static int category_private = 2131755068;
        public static int category_public = 2131755069;
        public static int chip_all = 2131755073;
        public static int content_desc_backspace = 2131755075;
        public static int content_desc_capture = 2131755076;
        public static int content_desc_contact_phone = 2131755077;
        public static int content_desc_has_back = 2131755078;
        public static int content_desc_remove_back = 2131755079;
        public static int content_desc_thumbnail = 2131755080;
        public static int crop_confirm = 2131755081;
        public static int crop_hint = 2131755082;
        public static int crop_title = 2131755083;
        public static int default_document_name = 2131755084;
        public static int delete_confirm_message = 2131755085;
        public static int delete_confirm_negative = 2131755086;
        public static int delete_confirm_positive = 2131755087;
        public static int delete_confirm_title = 2131755088;
        public static int dialog_cancel = 2131755089;
        public static int dialog_category_label = 2131755090;
        public static int dialog_details_title = 2131755091;
        public static int dialog_name_hint = 2131755092;
        public static int dialog_save = 2131755093;
        public static int document_deleted = 2131755094;
        public static int document_updated = 2131755095;
        public static int empty_state_subtitle = 2131755096;
        public static int empty_state_title = 2131755097;
        public static int import_error = 2131755105;
        public static int index_title = 2131755106;
        public static int intro_contact = 2131755107;
        public static int intro_description = 2131755108;
        public static int intro_enter = 2131755109;
        public static int intro_phone_number = 2131755110;
        public static int intro_tagline = 2131755111;
        public static int lock_error_mismatch = 2131755113;
        public static int lock_error_wrong_pin = 2131755114;
        public static int lock_pin_changed = 2131755115;
        public static int lock_subtitle_confirm = 2131755116;
        public static int lock_subtitle_new_pin = 2131755117;
        public static int lock_subtitle_setup = 2131755118;
        public static int lock_subtitle_unlock = 2131755119;
        public static int lock_subtitle_verify_current = 2131755120;
        public static int lock_title_confirm = 2131755121;
        public static int lock_title_new_pin = 2131755122;
        public static int lock_title_setup = 2131755123;
        public static int lock_title_unlock = 2131755124;
        public static int lock_title_verify_current = 2131755125;
        public static int main_title = 2131755145;
        public static int menu_change_pin = 2131755173;
        public static int menu_delete = 2131755174;
        public static int menu_edit = 2131755175;
        public static int menu_lock_now = 2131755176;
        public static int menu_save = 2131755177;
        public static int menu_share = 2131755178;
        public static int notebook_hint = 2131755253;
        public static int notebook_saved = 2131755254;
        public static int notebook_title = 2131755255;
        public static int share_title = 2131755265;
        public static int side_back = 2131755266;
        public static int side_front = 2131755267;
        public static int viewer_title = 2131755271;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_Wathaeq = 2131820671;
        public static int KeypadAction = 2131820847;
        public static int KeypadDigit = 2131820848;
        public static int ShapeAppearance_Wathaeq_Rounded = 2131820995;
        public static int Theme_Wathaeq = 2131821396;
        public static int Theme_Wathaeq_Viewer = 2131821397;
        public static int Widget_Wathaeq_Button = 2131822063;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int file_paths = 2131951618;
        public static int locales_config = 2131951619;

        private xml() {}
    }
}
