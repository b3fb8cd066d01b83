package com.xg.core;

public final class R {

	private R() {
	}

	public static final class anim {
		public static final int loading_ratate = 2130771997;
		private anim() {
		}
	}

	public static final class color {
		public static final int syverio_core_color_black = 2131099869;
		public static final int syverio_core_color_blue = 2131099870;
		public static final int syverio_core_color_grey = 2131099871;
		public static final int syverio_core_color_input_border = 2131099872;
		public static final int syverio_core_color_main = 2131099873;
		public static final int syverio_core_color_white = 2131099874;
		public static final int syverio_core_transparent = 2131099875;

		private color() {
		}
	}

	public static final class string {

		public static final int fenredor_accept = 2131820982;
		public static final int fenredor_decline = 2131820983;
		public static final int syverio_core_activation_new_title = 2131821102;
		public static final int syverio_core_activation_new_empty_tip = 2131821101;
		public static final int syverio_core_agree = 2131821103;
		public static final int syverio_core_back = 2131821104;
		public static final int syverio_core_disagree = 2131821105;
		public static final int syverio_core_error_new_activation_code_tip = 2131821106;
		public static final int syverio_core_error_new_activation_input_hint = 2131821107;
		public static final int syverio_core_exit = 2131821108;
		public static final int syverio_core_new_confirm = 2131821109;
		public static final int syverio_core_new_do_activation = 2131821110;
		public static final int syverio_core_new_tips = 2131821111;
		public static final int syverio_core_save_picture_to_album_fail = 2131821112;
		public static final int syverio_core_save_picture_to_album_fail_for_permission = 2131821113;
		public static final int syverio_core_save_picture_to_album_success = 2131821114;
		private string() {
		}
	}

	public static final class style {
		public static final int syverio_core_dialog = 2131886595;

		private style() {
		}
	}

	public static final class id {

		public static final int syverio_actionbar_title = 2131297379;
		public static final int ks_actionbar_title = 2131296818;
		public static final int actionbar = 2131296381;
		public static final int bt_active = 2131296473; //激活按钮
		public static final int bt_agree = 2131296474; //同意按钮
		public static final int bt_confirm = 2131296475; //确定按钮
		public static final int bt_disagree = 2131296476; //不同意按钮
		public static final int dialog_content = 2131296577; //提示信息内容
		public static final int et_activation_input = 2131296603; //激活码输入
		public static final int fl_privacy_content = 2131296614; //隐私信息
		public static final int img_clear = 2131296656;
		public static final int img_close = 2131296657; //关闭按钮
		public static final int img_loading = 2131296658; //loading图片
		public static final int ll_input = 2131296858; //底部整个输入框
		public static final int pb_loading = 2131296946; //loading
		public static final int rl_input = 2131296995; //输入框
		public static final int rl_progressbar = 2131297008; //loading页展示框
		public static final int rl_tips_content = 2131297015;
		public static final int tv_info_tip = 2131297253; //提示框
		public static final int tv_loading = 2131297254; //loading框
		public static final int wv_xg_privacy = 2131297377;//webview

		private id() {
		}
	}

	public static final class drawable {
		public static final int actionbar_bg = 2131230811;

		public static final int loading = 2131231004;
		public static final int fenredor_accept_bg = 2131231056;
		public static final int fenredor_decline_bg = 2131231057;
		public static final int syverio_common_loading = 2131231101;
		public static final int syverio_common_loading_bg = 2131231102;
		public static final int syverio_core_agree_button_bg = 2131231103;
		public static final int syverio_core_btn = 2131231104; //按钮样式
		public static final int syverio_core_clear_btn = 2131231105; //清空按钮
		public static final int syverio_core_close = 2131231106;
		public static final int syverio_core_dialog_bg = 2131231107; //dialog框样式
		public static final int syverio_core_disable_btn = 2131231108; //激活不可点
		public static final int syverio_core_disagree_button_bg = 2131231109;
		public static final int syverio_core_enable_button_bg = 2131231110;
		public static final int syverio_core_input_bg = 2131231111; //输入样式
		public static final int syverio_dialog_common_loading = 2131231112;

		private drawable() {
		}
	}
	public static final class layout{
		public static final int fenredor_privacy_dialog = 2131493012;
		public static final int syverio_activation_code_dialog = 2131493036; //激活对话框
		public static final int syverio_activity_bind_security_app_loading = 2131493037; //加载界面
		public static final int syverio_common_loading_dialog_loading = 2131493038; //加载对话框
		public static final int syverio_core_tips_dialog = 2131493039;
		public static final int syverio_privacy_dialog = 2131493040; //隐私政策对话框

		private layout() {
		}
	}
}
