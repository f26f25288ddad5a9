package com.cyvano.sdk;

public final class R {
    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int bg_login = 2130968608;

        public static int bg_permission = 2130968609;

        public static int bg_white = 2130968610;

        public static int dialog_title = 2130968620;

        public static int login_account_input = 2130968632;

        public static int lwsdk_loading_solid_color = 2130968633;

        public static int sdk_color = 2130968661;

        public static int text_main = 2130968674;

        public static int view_grey = 2130968677;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int account_more_height = 2131034187;

        public static int button_margin = 2131034188;

        public static int button_radius = 2131034189;

        public static int change_account_height = 2131034190;

        public static int change_account_pb = 2131034191;

        public static int change_account_radius = 2131034192;

        public static int change_login_layout_height = 2131034193;

        public static int dialog_login_padding_side = 2131034201;

        public static int dialog_login_title_size = 2131034202;

        public static int edit_size = 2131034205;

        public static int edit_top_margin = 2131034206;

        public static int et_height = 2131034207;

        public static int et_height_p10 = 2131034208;

        public static int et_width = 2131034209;

        public static int icon_padding = 2131034217;

        public static int layout_height = 2131034218;

        public static int layout_margin = 2131034219;

        public static int layout_margin_bottom = 2131034220;

        public static int layout_margin_top = 2131034221;

        public static int layout_width = 2131034222;

        public static int loading_size = 2131034223;

        public static int login_bottom_margin = 2131034225;

        public static int login_button_height = 2131034226;

        public static int login_button_text_size = 2131034227;

        public static int login_protocol_height = 2131034228;

        public static int login_red_line_margin = 2131034229;

        public static int login_title_top_margin = 2131034230;

        public static int login_type_size = 2131034231;

        public static int lwsdk_float_item_margin_left = 2131034232;

        public static int lwsdk_float_move_small_size = 2131034233;

        public static int lwsdk_float_remove_h = 2131034234;

        public static int lwsdk_float_view_size = 2131034235;

        public static int lwsdk_size_110 = 2131034236;

        public static int lwsdk_size_12 = 2131034237;

        public static int lwsdk_size_4 = 2131034238;

        public static int lwsdk_size_46 = 2131034239;

        public static int lwsdk_size_8 = 2131034240;

        public static int lwsdk_size_logo = 2131034241;

        public static int permission_height = 2131034257;

        public static int pop_account_more_height = 2131034258;

        public static int protocol_size = 2131034259;

        public static int rectangle_layout_height = 2131034260;

        public static int register_account_pwd_height = 2131034261;

        public static int register_tip = 2131034262;

        public static int text_size_main = 2131034263;

        public static int text_size_title = 2131034264;

        public static int web_view_round = 2131034273;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int bg_base = 2131099732;

        public static int bg_bitmap = 2131099733;

        public static int bg_bt_change_account = 2131099734;

        public static int bg_bt_no = 2131099735;

        public static int bg_bt_sms_code = 2131099736;

        public static int bg_bt_yes = 2131099737;

        public static int bg_change_account = 2131099738;

        public static int bg_edit = 2131099739;

        public static int bg_permission = 2131099740;

        public static int cb_protocol = 2131099741;

        public static int ic_back = 2131099742;

        public static int ic_dismiss_pwd = 2131099743;

        public static int ic_view_pwd = 2131099744;

        public static int login_background = 2131099745;

        public static int lwsdk_load = 2131099746;

        public static int lwsdk_loading_anim = 2131099747;

        public static int lwsdk_loading_bg = 2131099748;

        public static int lwsdk_logo = 2131099749;

        public static int lwsdk_my_icon_back = 2131099750;

        public static int lwsdk_my_icon_close = 2131099751;

        public static int lwsdk_rounded_corner_background = 2131099752;

        public static int lwsdk_sdk_float_icon = 2131099753;

        public static int lwsdk_shape = 2131099754;

        public static int wx_icon = 2131099770;
    }

    public static final class id {

        private id() {
        }

        public static int ad_demo_tips = 2131165242;

        public static int bt_exit_no = 2131165251;

        public static int bt_exit_yes = 2131165252;

        public static int bt_fp_next = 2131165253;

        public static int bt_login_getsmscode = 2131165254;

        public static int bt_login_has_account = 2131165255;

        public static int bt_login_register = 2131165256;

        public static int bt_ls_getsmscode = 2131165257;

        public static int bt_ls_go_password_login = 2131165258;

        public static int bt_ls_goregister = 2131165259;

        public static int bt_ls_login = 2131165260;

        public static int bt_na_change_account = 2131165261;

        public static int bt_na_exit = 2131165262;

        public static int bt_pp_agree = 2131165263;

        public static int bt_pp_disagree = 2131165264;

        public static int bt_rp_confirm = 2131165265;

        public static int bt_share_go = 2131165266;

        public static int bt_vn_submit = 2131165267;

        public static int bt_wx_login = 2131165268;

        public static int bt_wx_other_login = 2131165269;

        public static int cb_privacy = 2131165271;

        public static int et_fp_account = 2131165291;

        public static int et_login_password = 2131165292;

        public static int et_login_phone = 2131165293;

        public static int et_login_smscode = 2131165294;

        public static int et_lp_account = 2131165295;

        public static int et_lp_forget = 2131165296;

        public static int et_lp_go_smslogin = 2131165297;

        public static int et_lp_goregister = 2131165298;

        public static int et_lp_login = 2131165299;

        public static int et_lp_password = 2131165300;

        public static int et_ls_phone = 2131165301;

        public static int et_ls_smscode = 2131165302;

        public static int et_rp_password = 2131165303;

        public static int et_rp_password_confirm = 2131165304;

        public static int et_rp_smscode = 2131165305;

        public static int et_vn_code = 2131165306;

        public static int et_vn_name = 2131165307;

        public static int float_imageView = 2131165313;

        public static int iv_fp_back = 2131165324;

        public static int iv_pd_back = 2131165325;

        public static int iv_rp_back = 2131165326;

        public static int iv_rp_vb1 = 2131165327;

        public static int iv_rp_vb2 = 2131165328;

        public static int iv_share_bit = 2131165329;

        public static int lay_login_wx = 2131165330;

        public static int lay_lp_wx = 2131165331;

        public static int lay_lp_wx_view = 2131165332;

        public static int lay_lr_wx_view = 2131165333;

        public static int lay_ls_wx = 2131165334;

        public static int lay_ls_wx_view = 2131165335;

        public static int loading_progressBar = 2131165342;

        public static int pb_pd = 2131165355;

        public static int progressBar = 2131165356;

        public static int tv_agree_p = 2131165416;

        public static int tv_ca_change_account = 2131165417;

        public static int tv_ca_tips = 2131165418;

        public static int tv_drag_tip = 2131165419;

        public static int tv_pd_title = 2131165420;

        public static int tv_permission = 2131165421;

        public static int tv_pp_tips = 2131165422;

        public static int tv_rp_getsmscode = 2131165423;

        public static int tv_rp_tips = 2131165424;

        public static int tv_share_content = 2131165425;

        public static int tv_share_title = 2131165426;

        public static int tv_toast_tips = 2131165427;

        public static int webView = 2131165436;

        public static int wv_pd_wv = 2131165439;
    }

    public static final class layout {

        private layout() {
        }

        public static int dialog_ad_demo = 2131296286;

        public static int dialog_change_account = 2131296287;

        public static int dialog_exit = 2131296288;

        public static int dialog_find_password = 2131296289;

        public static int dialog_login_password = 2131296290;

        public static int dialog_login_register = 2131296291;

        public static int dialog_login_smscode = 2131296292;

        public static int dialog_login_weixin = 2131296293;

        public static int dialog_nonage = 2131296294;

        public static int dialog_privacy = 2131296295;

        public static int dialog_privacy_detail = 2131296296;

        public static int dialog_request_permission = 2131296297;

        public static int dialog_reset_password = 2131296298;

        public static int dialog_share_demo = 2131296299;

        public static int dialog_toast = 2131296300;

        public static int dialog_v_name = 2131296301;

        public static int layout_agree_privacy = 2131296302;

        public static int lwsdk_float_remove_view = 2131296303;

        public static int lwsdk_float_view = 2131296304;

        public static int lwsdk_loading_layout = 2131296305;

        public static int lwsdk_login = 2131296306;

        public static int lwsdk_wview = 2131296307;
    }

    public static final class string {

        private string() {
        }

        public static int bt_agree = 2131427368;

        public static int bt_confirm_pw = 2131427369;

        public static int bt_disagree = 2131427370;

        public static int bt_next = 2131427371;

        public static int bt_submit = 2131427372;

        public static int bt_wx_one_login = 2131427373;

        public static int bt_wx_other_login = 2131427374;

        public static int change_account = 2131427375;

        public static int change_account_loading = 2131427376;

        public static int child_protect_protocol = 2131427377;

        public static int dialog_change_account = 2131427378;

        public static int exit_game_tips = 2131427379;

        public static int find_p_title = 2131427380;

        public static int login_account = 2131427382;

        public static int login_forget = 2131427383;

        public static int login_get_sms_code = 2131427384;

        public static int login_go_code_login = 2131427385;

        public static int login_go_password_login = 2131427386;

        public static int login_go_register = 2131427387;

        public static int login_password = 2131427388;

        public static int login_phone = 2131427389;

        public static int login_sms_code = 2131427390;

        public static int login_submit = 2131427391;

        public static int login_txt = 2131427392;

        public static int lwsdk_drag_tip = 2131427393;

        public static int lwsdk_loading = 2131427394;

        public static int nonage_exit = 2131427395;

        public static int nonage_main = 2131427396;

        public static int nonage_title = 2131427397;

        public static int policy_text = 2131427398;

        public static int policy_title = 2131427399;

        public static int privacy_title = 2131427400;

        public static int reading_tips = 2131427401;

        public static int register_go_login = 2131427402;

        public static int register_login_submit = 2131427403;

        public static int reset_code_password = 2131427404;

        public static int reset_code_password_confirm = 2131427405;

        public static int reset_code_tips = 2131427406;

        public static int reset_code_title = 2131427407;

        public static int text_privacy_cb = 2131427410;

        public static int third_sdk_info = 2131427411;

        public static int tips_exit_cancel = 2131427412;

        public static int tips_exit_main = 2131427413;

        public static int tips_exit_yes = 2131427414;

        public static int tips_has_empty = 2131427415;

        public static int tips_no_agree = 2131427416;

        public static int tips_no_phone = 2131427417;

        public static int tips_password_different = 2131427418;

        public static int tips_password_error = 2131427419;

        public static int tips_permission1 = 2131427420;

        public static int tips_permission2 = 2131427421;

        public static int tips_permission3 = 2131427422;

        public static int tips_reset_suc = 2131427423;

        public static int tips_sms_code_already = 2131427424;

        public static int tips_sms_code_invalid = 2131427425;

        public static int tips_title = 2131427426;

        public static int tips_v_name_suc = 2131427427;

        public static int user_agreement_link = 2131427428;

        public static int user_privacy_link = 2131427429;

        public static int v_name_code = 2131427430;

        public static int v_name_code_tips = 2131427431;

        public static int v_name_name = 2131427432;

        public static int v_name_name_tips = 2131427433;

        public static int v_name_tips = 2131427434;

        public static int v_name_title = 2131427435;

        public static int wx_login = 2131427436;

        public static int wx_login_register = 2131427437;

        public static int wx_one_login = 2131427438;
    }

    public static final class style {

        private style() {
        }

        public static int Button_no = 2131493025;

        public static int Button_yes = 2131493026;

        public static int Dialog_Base = 2131493027;

        public static int Dialog_EditText = 2131493028;

        public static int Dialog_EditText_Tip = 2131493029;

        public static int Dialog_Text_Main = 2131493030;

        public static int Dialog_Text_Title = 2131493031;

        public static int EditText_layout = 2131493032;

        public static int EditText_style = 2131493033;

        public static int Theme_Login = 2131493145;

        public static int View_Dividing_Line = 2131493146;
    }

    public static final class xml {

        private xml() {
        }

        public static int network_security_config = 2131623936;

        public static int pangle_file_paths = 2131623937;
    }
}
