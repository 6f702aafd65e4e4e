package com.ralbetec.jalnoren.autolayout;

public final class R {
  private R() {}

  public static final class attr {
    public static final int auto_base_height=2130968685;
    public static final int auto_base_width=2130968686;
    public static final int auto_full_screen=2130968688;
    public static final int auto_gravity=2130968689;
    public static final int auto_height=2130968690;
    public static final int auto_height_extra=2130968691;
    public static final int auto_line_spacing_extra=2130968692;
    public static final int auto_margin_bottom=2130968693;
    public static final int auto_margin_bottom_extra=2130968694;
    public static final int auto_margin_end=2130968695;
    public static final int auto_margin_end_extra=2130968696;
    public static final int auto_margin_left=2130968697;
    public static final int auto_margin_left_extra=2130968698;
    public static final int auto_margin_right=2130968699;
    public static final int auto_margin_right_extra=2130968700;
    public static final int auto_margin_start=2130968701;
    public static final int auto_margin_start_extra=2130968702;
    public static final int auto_margin_top=2130968703;
    public static final int auto_margin_top_extra=2130968704;
    public static final int auto_max_height=2130968705;
    public static final int auto_max_width=2130968706;
    public static final int auto_min_height=2130968707;
    public static final int auto_min_width=2130968708;
    public static final int auto_padding_bottom=2130968709;
    public static final int auto_padding_bottom_extra=2130968710;
    public static final int auto_padding_end=2130968711;
    public static final int auto_padding_end_extra=2130968712;
    public static final int auto_padding_left=2130968713;
    public static final int auto_padding_left_extra=2130968714;
    public static final int auto_padding_right=2130968715;
    public static final int auto_padding_right_extra=2130968716;
    public static final int auto_padding_start=2130968717;
    public static final int auto_padding_start_extra=2130968718;
    public static final int auto_padding_top=2130968719;
    public static final int auto_padding_top_extra=2130968720;
    public static final int auto_ratio_refer_to=2130968721;
    public static final int auto_scale_all=2130968722;
    public static final int auto_shadow_border_color=2130968723;
    public static final int auto_shadow_border_width=2130968724;
    public static final int auto_shadow_color=2130968725;
    public static final int auto_shadow_inner_color=2130968726;
    public static final int auto_shadow_inner_offset_x=2130968727;
    public static final int auto_shadow_inner_offset_y=2130968728;
    public static final int auto_shadow_inner_padding_bottom=2130968729;
    public static final int auto_shadow_inner_padding_left=2130968730;
    public static final int auto_shadow_inner_padding_right=2130968731;
    public static final int auto_shadow_inner_padding_top=2130968732;
    public static final int auto_shadow_inner_width=2130968733;
    public static final int auto_shadow_outside_color=2130968734;
    public static final int auto_shadow_outside_dx=2130968735;
    public static final int auto_shadow_outside_dy=2130968736;
    public static final int auto_shadow_outside_width=2130968737;
    public static final int auto_shadow_radius=2130968738;
    public static final int auto_shadow_round=2130968739;
    public static final int auto_text_size=2130968747;
    public static final int auto_width=2130968748;
    public static final int auto_width_extra=2130968749;
    public static final int auto_width_height_ratio=2130968750;
    public static final int bbui_border_color=2130968771;
    public static final int bbui_border_width=2130968772;
    public static final int bbui_close_type=2130968773;
    public static final int bbui_colose_image_drawable=2130968774;
    public static final int bbui_colose_image_height=2130968775;
    public static final int bbui_colose_image_width=2130968776;
    public static final int bbui_countdown_text_color=2130968777;
    public static final int bbui_countdown_text_size=2130968778;
    public static final int bbui_countdown_time=2130968779;
    public static final int bbui_isCircle=2130968780;
    public static final int bbui_radius=2130968781;
    public static final int bbui_radius_bottom=2130968782;
    public static final int bbui_radius_horizontal=2130968783;
    public static final int bbui_radius_left=2130968784;
    public static final int bbui_radius_right=2130968785;
    public static final int bbui_radius_top=2130968786;
    public static final int bbui_radius_vertical=2130968787;
    public static final int bbui_solid=2130968788;
    public static final int round_all=2130969559;
    public static final int round_all_dimen=2130969560;
    public static final int round_end_bottom=2130969561;
    public static final int round_end_bottom_dimen=2130969562;
    public static final int round_end_top=2130969563;
    public static final int round_end_top_dimen=2130969564;
    public static final int round_left_bottom=2130969565;
    public static final int round_left_bottom_dimen=2130969566;
    public static final int round_left_top=2130969567;
    public static final int round_left_top_dimen=2130969568;
    public static final int round_right_bottom=2130969569;
    public static final int round_right_bottom_dimen=2130969570;
    public static final int round_right_top=2130969571;
    public static final int round_right_top_dimen=2130969572;
    public static final int round_start_bottom=2130969578;
    public static final int round_start_bottom_dimen=2130969579;
    public static final int round_start_top=2130969580;
    public static final int round_start_top_dimen=2130969581;
    public static final int strike_through_color=2130969677;
    public static final int strike_through_width=2130969678;
    public static final int stroke_color=2130969681;
    public static final int stroke_fit=2130969682;
    public static final int stroke_join=2130969683;
    public static final int stroke_solid_shadow_color=2130969684;
    public static final int stroke_solid_shadow_dx=2130969685;
    public static final int stroke_solid_shadow_dy=2130969686;
    public static final int stroke_width=2130969687;

    private attr() {}
  }

  public static final class color {
    public static final int black=2131099746;
    public static final int black0=2131099747;
    public static final int black10=2131099748;
    public static final int black15=2131099749;
    public static final int black20=2131099750;
    public static final int black25=2131099751;
    public static final int black30=2131099752;
    public static final int black35=2131099753;
    public static final int black40=2131099754;
    public static final int black45=2131099755;
    public static final int black5=2131099756;
    public static final int black50=2131099757;
    public static final int black55=2131099758;
    public static final int black60=2131099759;
    public static final int black65=2131099760;
    public static final int black70=2131099761;
    public static final int black75=2131099762;
    public static final int black80=2131099763;
    public static final int black85=2131099764;
    public static final int black90=2131099765;
    public static final int black95=2131099766;
    public static final int transparent=2131100158;
    public static final int white=2131100160;
    public static final int white0=2131100161;
    public static final int white10=2131100162;
    public static final int white15=2131100163;
    public static final int white20=2131100164;
    public static final int white25=2131100165;
    public static final int white30=2131100166;
    public static final int white35=2131100167;
    public static final int white40=2131100168;
    public static final int white45=2131100169;
    public static final int white5=2131100170;
    public static final int white50=2131100171;
    public static final int white55=2131100172;
    public static final int white60=2131100173;
    public static final int white65=2131100174;
    public static final int white70=2131100175;
    public static final int white75=2131100176;
    public static final int white80=2131100177;
    public static final int white85=2131100178;
    public static final int white90=2131100179;
    public static final int white95=2131100180;

    private color() {}
  }

  public static final class id {
    public static final int autolayout_base_height=2131361959;
    public static final int autolayout_base_width=2131361960;
    public static final int bevel=2131361976;
    public static final int gravity_center=2131362254;
    public static final int gravity_default=2131362255;
    public static final int iv=2131362306;
    public static final int miter=2131362593;
    public static final int parentFl=2131362685;
    public static final int refer_to_height=2131362716;
    public static final int refer_to_width=2131362717;
    public static final int round=2131362818;
    public static final int tv=2131362977;

    private id() {}
  }

  public static final class layout {
    public static final int bbui_super_close_view=2131558528;

    private layout() {}
  }

  public static final class string {
    public static final int app_name=2131951706;

    private string() {}
  }

  public static final class styleable {
    public static final int[] AutoEditText=new int[]{
            2130968692, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968722, 2130968747, 2130969677, 2130969678
    };
    public static final int AutoEditText_auto_line_spacing_extra=0;
    public static final int AutoEditText_auto_max_height=1;
    public static final int AutoEditText_auto_max_width=2;
    public static final int AutoEditText_auto_min_height=3;
    public static final int AutoEditText_auto_min_width=4;
    public static final int AutoEditText_auto_padding_bottom=5;
    public static final int AutoEditText_auto_padding_bottom_extra=6;
    public static final int AutoEditText_auto_padding_end=7;
    public static final int AutoEditText_auto_padding_end_extra=8;
    public static final int AutoEditText_auto_padding_left=9;
    public static final int AutoEditText_auto_padding_left_extra=10;
    public static final int AutoEditText_auto_padding_right=11;
    public static final int AutoEditText_auto_padding_right_extra=12;
    public static final int AutoEditText_auto_padding_start=13;
    public static final int AutoEditText_auto_padding_start_extra=14;
    public static final int AutoEditText_auto_padding_top=15;
    public static final int AutoEditText_auto_padding_top_extra=16;
    public static final int AutoEditText_auto_scale_all=17;
    public static final int AutoEditText_auto_text_size=18;
    public static final int AutoEditText_strike_through_color=19;
    public static final int AutoEditText_strike_through_width=20;
    public static final int[] AutoFrameLayout_Layout=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750
    };
    public static final int AutoFrameLayout_Layout_auto_base_height=0;
    public static final int AutoFrameLayout_Layout_auto_base_width=1;
    public static final int AutoFrameLayout_Layout_auto_full_screen=2;
    public static final int AutoFrameLayout_Layout_auto_gravity=3;
    public static final int AutoFrameLayout_Layout_auto_height=4;
    public static final int AutoFrameLayout_Layout_auto_height_extra=5;
    public static final int AutoFrameLayout_Layout_auto_margin_bottom=6;
    public static final int AutoFrameLayout_Layout_auto_margin_bottom_extra=7;
    public static final int AutoFrameLayout_Layout_auto_margin_end=8;
    public static final int AutoFrameLayout_Layout_auto_margin_end_extra=9;
    public static final int AutoFrameLayout_Layout_auto_margin_left=10;
    public static final int AutoFrameLayout_Layout_auto_margin_left_extra=11;
    public static final int AutoFrameLayout_Layout_auto_margin_right=12;
    public static final int AutoFrameLayout_Layout_auto_margin_right_extra=13;
    public static final int AutoFrameLayout_Layout_auto_margin_start=14;
    public static final int AutoFrameLayout_Layout_auto_margin_start_extra=15;
    public static final int AutoFrameLayout_Layout_auto_margin_top=16;
    public static final int AutoFrameLayout_Layout_auto_margin_top_extra=17;
    public static final int AutoFrameLayout_Layout_auto_min_height=18;
    public static final int AutoFrameLayout_Layout_auto_min_width=19;
    public static final int AutoFrameLayout_Layout_auto_padding_bottom=20;
    public static final int AutoFrameLayout_Layout_auto_padding_bottom_extra=21;
    public static final int AutoFrameLayout_Layout_auto_padding_end=22;
    public static final int AutoFrameLayout_Layout_auto_padding_end_extra=23;
    public static final int AutoFrameLayout_Layout_auto_padding_left=24;
    public static final int AutoFrameLayout_Layout_auto_padding_left_extra=25;
    public static final int AutoFrameLayout_Layout_auto_padding_right=26;
    public static final int AutoFrameLayout_Layout_auto_padding_right_extra=27;
    public static final int AutoFrameLayout_Layout_auto_padding_start=28;
    public static final int AutoFrameLayout_Layout_auto_padding_start_extra=29;
    public static final int AutoFrameLayout_Layout_auto_padding_top=30;
    public static final int AutoFrameLayout_Layout_auto_padding_top_extra=31;
    public static final int AutoFrameLayout_Layout_auto_ratio_refer_to=32;
    public static final int AutoFrameLayout_Layout_auto_scale_all=33;
    public static final int AutoFrameLayout_Layout_auto_width=34;
    public static final int AutoFrameLayout_Layout_auto_width_extra=35;
    public static final int AutoFrameLayout_Layout_auto_width_height_ratio=36;
    public static final int[] AutoLinearLayout_Layout=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750
    };
    public static final int AutoLinearLayout_Layout_auto_base_height=0;
    public static final int AutoLinearLayout_Layout_auto_base_width=1;
    public static final int AutoLinearLayout_Layout_auto_full_screen=2;
    public static final int AutoLinearLayout_Layout_auto_gravity=3;
    public static final int AutoLinearLayout_Layout_auto_height=4;
    public static final int AutoLinearLayout_Layout_auto_height_extra=5;
    public static final int AutoLinearLayout_Layout_auto_margin_bottom=6;
    public static final int AutoLinearLayout_Layout_auto_margin_bottom_extra=7;
    public static final int AutoLinearLayout_Layout_auto_margin_end=8;
    public static final int AutoLinearLayout_Layout_auto_margin_end_extra=9;
    public static final int AutoLinearLayout_Layout_auto_margin_left=10;
    public static final int AutoLinearLayout_Layout_auto_margin_left_extra=11;
    public static final int AutoLinearLayout_Layout_auto_margin_right=12;
    public static final int AutoLinearLayout_Layout_auto_margin_right_extra=13;
    public static final int AutoLinearLayout_Layout_auto_margin_start=14;
    public static final int AutoLinearLayout_Layout_auto_margin_start_extra=15;
    public static final int AutoLinearLayout_Layout_auto_margin_top=16;
    public static final int AutoLinearLayout_Layout_auto_margin_top_extra=17;
    public static final int AutoLinearLayout_Layout_auto_min_height=18;
    public static final int AutoLinearLayout_Layout_auto_min_width=19;
    public static final int AutoLinearLayout_Layout_auto_padding_bottom=20;
    public static final int AutoLinearLayout_Layout_auto_padding_bottom_extra=21;
    public static final int AutoLinearLayout_Layout_auto_padding_end=22;
    public static final int AutoLinearLayout_Layout_auto_padding_end_extra=23;
    public static final int AutoLinearLayout_Layout_auto_padding_left=24;
    public static final int AutoLinearLayout_Layout_auto_padding_left_extra=25;
    public static final int AutoLinearLayout_Layout_auto_padding_right=26;
    public static final int AutoLinearLayout_Layout_auto_padding_right_extra=27;
    public static final int AutoLinearLayout_Layout_auto_padding_start=28;
    public static final int AutoLinearLayout_Layout_auto_padding_start_extra=29;
    public static final int AutoLinearLayout_Layout_auto_padding_top=30;
    public static final int AutoLinearLayout_Layout_auto_padding_top_extra=31;
    public static final int AutoLinearLayout_Layout_auto_ratio_refer_to=32;
    public static final int AutoLinearLayout_Layout_auto_scale_all=33;
    public static final int AutoLinearLayout_Layout_auto_width=34;
    public static final int AutoLinearLayout_Layout_auto_width_extra=35;
    public static final int AutoLinearLayout_Layout_auto_width_height_ratio=36;
    public static final int[] AutoRelativeLayout_Layout=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690,
            2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699,
            2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709,
            2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750
    };
    public static final int AutoRelativeLayout_Layout_auto_base_height=0;
    public static final int AutoRelativeLayout_Layout_auto_base_width=1;
    public static final int AutoRelativeLayout_Layout_auto_full_screen=2;
    public static final int AutoRelativeLayout_Layout_auto_gravity=3;
    public static final int AutoRelativeLayout_Layout_auto_height=4;
    public static final int AutoRelativeLayout_Layout_auto_height_extra=5;
    public static final int AutoRelativeLayout_Layout_auto_margin_bottom=6;
    public static final int AutoRelativeLayout_Layout_auto_margin_bottom_extra=7;
    public static final int AutoRelativeLayout_Layout_auto_margin_end=8;
    public static final int AutoRelativeLayout_Layout_auto_margin_end_extra=9;
    public static final int AutoRelativeLayout_Layout_auto_margin_left=10;
    public static final int AutoRelativeLayout_Layout_auto_margin_left_extra=11;
    public static final int AutoRelativeLayout_Layout_auto_margin_right=12;
    public static final int AutoRelativeLayout_Layout_auto_margin_right_extra=13;
    public static final int AutoRelativeLayout_Layout_auto_margin_start=14;
    public static final int AutoRelativeLayout_Layout_auto_margin_start_extra=15;
    public static final int AutoRelativeLayout_Layout_auto_margin_top=16;
    public static final int AutoRelativeLayout_Layout_auto_margin_top_extra=17;
    public static final int AutoRelativeLayout_Layout_auto_min_height=18;
    public static final int AutoRelativeLayout_Layout_auto_min_width=19;
    public static final int AutoRelativeLayout_Layout_auto_padding_bottom=20;
    public static final int AutoRelativeLayout_Layout_auto_padding_bottom_extra=21;
    public static final int AutoRelativeLayout_Layout_auto_padding_end=22;
    public static final int AutoRelativeLayout_Layout_auto_padding_end_extra=23;
    public static final int AutoRelativeLayout_Layout_auto_padding_left=24;
    public static final int AutoRelativeLayout_Layout_auto_padding_left_extra=25;
    public static final int AutoRelativeLayout_Layout_auto_padding_right=26;
    public static final int AutoRelativeLayout_Layout_auto_padding_right_extra=27;
    public static final int AutoRelativeLayout_Layout_auto_padding_start=28;
    public static final int AutoRelativeLayout_Layout_auto_padding_start_extra=29;
    public static final int AutoRelativeLayout_Layout_auto_padding_top=30;
    public static final int AutoRelativeLayout_Layout_auto_padding_top_extra=31;
    public static final int AutoRelativeLayout_Layout_auto_ratio_refer_to=32;
    public static final int AutoRelativeLayout_Layout_auto_scale_all=33;
    public static final int AutoRelativeLayout_Layout_auto_width=34;
    public static final int AutoRelativeLayout_Layout_auto_width_extra=35;
    public static final int AutoRelativeLayout_Layout_auto_width_height_ratio=36;
    public static final int[] AutoRoundImageView=new int[]{
            2130968705, 2130968706, 2130968707, 2130968708, 2130968722, 2130969559,
            2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567,
            2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969578, 2130969579, 2130969580,
            2130969581
    };
    public static final int AutoRoundImageView_auto_max_height=0;
    public static final int AutoRoundImageView_auto_max_width=1;
    public static final int AutoRoundImageView_auto_min_height=2;
    public static final int AutoRoundImageView_auto_min_width=3;
    public static final int AutoRoundImageView_auto_scale_all=4;
    public static final int AutoRoundImageView_round_all=5;
    public static final int AutoRoundImageView_round_all_dimen=6;
    public static final int AutoRoundImageView_round_end_bottom=7;
    public static final int AutoRoundImageView_round_end_bottom_dimen=8;
    public static final int AutoRoundImageView_round_end_top=9;
    public static final int AutoRoundImageView_round_end_top_dimen=10;
    public static final int AutoRoundImageView_round_left_bottom=11;
    public static final int AutoRoundImageView_round_left_bottom_dimen=12;
    public static final int AutoRoundImageView_round_left_top=13;
    public static final int AutoRoundImageView_round_left_top_dimen=14;
    public static final int AutoRoundImageView_round_right_bottom=15;
    public static final int AutoRoundImageView_round_right_bottom_dimen=16;
    public static final int AutoRoundImageView_round_right_top=17;
    public static final int AutoRoundImageView_round_right_top_dimen=18;
    public static final int AutoRoundImageView_round_start_bottom=19;
    public static final int AutoRoundImageView_round_start_bottom_dimen=20;
    public static final int AutoRoundImageView_round_start_top=21;
    public static final int AutoRoundImageView_round_start_top_dimen=22;
    public static final int[] AutoRoundLinearLayout=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750, 2130969559,
            2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567,
            2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969578, 2130969579, 2130969580,
            2130969581
    };
    public static final int AutoRoundLinearLayout_auto_base_height=0;
    public static final int AutoRoundLinearLayout_auto_base_width=1;
    public static final int AutoRoundLinearLayout_auto_full_screen=2;
    public static final int AutoRoundLinearLayout_auto_gravity=3;
    public static final int AutoRoundLinearLayout_auto_height=4;
    public static final int AutoRoundLinearLayout_auto_height_extra=5;
    public static final int AutoRoundLinearLayout_auto_margin_bottom=6;
    public static final int AutoRoundLinearLayout_auto_margin_bottom_extra=7;
    public static final int AutoRoundLinearLayout_auto_margin_end=8;
    public static final int AutoRoundLinearLayout_auto_margin_end_extra=9;
    public static final int AutoRoundLinearLayout_auto_margin_left=10;
    public static final int AutoRoundLinearLayout_auto_margin_left_extra=11;
    public static final int AutoRoundLinearLayout_auto_margin_right=12;
    public static final int AutoRoundLinearLayout_auto_margin_right_extra=13;
    public static final int AutoRoundLinearLayout_auto_margin_start=14;
    public static final int AutoRoundLinearLayout_auto_margin_start_extra=15;
    public static final int AutoRoundLinearLayout_auto_margin_top=16;
    public static final int AutoRoundLinearLayout_auto_margin_top_extra=17;
    public static final int AutoRoundLinearLayout_auto_min_height=18;
    public static final int AutoRoundLinearLayout_auto_min_width=19;
    public static final int AutoRoundLinearLayout_auto_padding_bottom=20;
    public static final int AutoRoundLinearLayout_auto_padding_bottom_extra=21;
    public static final int AutoRoundLinearLayout_auto_padding_end=22;
    public static final int AutoRoundLinearLayout_auto_padding_end_extra=23;
    public static final int AutoRoundLinearLayout_auto_padding_left=24;
    public static final int AutoRoundLinearLayout_auto_padding_left_extra=25;
    public static final int AutoRoundLinearLayout_auto_padding_right=26;
    public static final int AutoRoundLinearLayout_auto_padding_right_extra=27;
    public static final int AutoRoundLinearLayout_auto_padding_start=28;
    public static final int AutoRoundLinearLayout_auto_padding_start_extra=29;
    public static final int AutoRoundLinearLayout_auto_padding_top=30;
    public static final int AutoRoundLinearLayout_auto_padding_top_extra=31;
    public static final int AutoRoundLinearLayout_auto_ratio_refer_to=32;
    public static final int AutoRoundLinearLayout_auto_scale_all=33;
    public static final int AutoRoundLinearLayout_auto_width=34;
    public static final int AutoRoundLinearLayout_auto_width_extra=35;
    public static final int AutoRoundLinearLayout_auto_width_height_ratio=36;
    public static final int AutoRoundLinearLayout_round_all=37;
    public static final int AutoRoundLinearLayout_round_all_dimen=38;
    public static final int AutoRoundLinearLayout_round_end_bottom=39;
    public static final int AutoRoundLinearLayout_round_end_bottom_dimen=40;
    public static final int AutoRoundLinearLayout_round_end_top=41;
    public static final int AutoRoundLinearLayout_round_end_top_dimen=42;
    public static final int AutoRoundLinearLayout_round_left_bottom=43;
    public static final int AutoRoundLinearLayout_round_left_bottom_dimen=44;
    public static final int AutoRoundLinearLayout_round_left_top=45;
    public static final int AutoRoundLinearLayout_round_left_top_dimen=46;
    public static final int AutoRoundLinearLayout_round_right_bottom=47;
    public static final int AutoRoundLinearLayout_round_right_bottom_dimen=48;
    public static final int AutoRoundLinearLayout_round_right_top=49;
    public static final int AutoRoundLinearLayout_round_right_top_dimen=50;
    public static final int AutoRoundLinearLayout_round_start_bottom=51;
    public static final int AutoRoundLinearLayout_round_start_bottom_dimen=52;
    public static final int AutoRoundLinearLayout_round_start_top=53;
    public static final int AutoRoundLinearLayout_round_start_top_dimen=54;
    public static final int[] AutoRoundRelativeLayout=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750, 2130969559,
            2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567,
            2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969578, 2130969579, 2130969580,
            2130969581
    };
    public static final int AutoRoundRelativeLayout_auto_base_height=0;
    public static final int AutoRoundRelativeLayout_auto_base_width=1;
    public static final int AutoRoundRelativeLayout_auto_full_screen=2;
    public static final int AutoRoundRelativeLayout_auto_gravity=3;
    public static final int AutoRoundRelativeLayout_auto_height=4;
    public static final int AutoRoundRelativeLayout_auto_height_extra=5;
    public static final int AutoRoundRelativeLayout_auto_margin_bottom=6;
    public static final int AutoRoundRelativeLayout_auto_margin_bottom_extra=7;
    public static final int AutoRoundRelativeLayout_auto_margin_end=8;
    public static final int AutoRoundRelativeLayout_auto_margin_end_extra=9;
    public static final int AutoRoundRelativeLayout_auto_margin_left=10;
    public static final int AutoRoundRelativeLayout_auto_margin_left_extra=11;
    public static final int AutoRoundRelativeLayout_auto_margin_right=12;
    public static final int AutoRoundRelativeLayout_auto_margin_right_extra=13;
    public static final int AutoRoundRelativeLayout_auto_margin_start=14;
    public static final int AutoRoundRelativeLayout_auto_margin_start_extra=15;
    public static final int AutoRoundRelativeLayout_auto_margin_top=16;
    public static final int AutoRoundRelativeLayout_auto_margin_top_extra=17;
    public static final int AutoRoundRelativeLayout_auto_min_height=18;
    public static final int AutoRoundRelativeLayout_auto_min_width=19;
    public static final int AutoRoundRelativeLayout_auto_padding_bottom=20;
    public static final int AutoRoundRelativeLayout_auto_padding_bottom_extra=21;
    public static final int AutoRoundRelativeLayout_auto_padding_end=22;
    public static final int AutoRoundRelativeLayout_auto_padding_end_extra=23;
    public static final int AutoRoundRelativeLayout_auto_padding_left=24;
    public static final int AutoRoundRelativeLayout_auto_padding_left_extra=25;
    public static final int AutoRoundRelativeLayout_auto_padding_right=26;
    public static final int AutoRoundRelativeLayout_auto_padding_right_extra=27;
    public static final int AutoRoundRelativeLayout_auto_padding_start=28;
    public static final int AutoRoundRelativeLayout_auto_padding_start_extra=29;
    public static final int AutoRoundRelativeLayout_auto_padding_top=30;
    public static final int AutoRoundRelativeLayout_auto_padding_top_extra=31;
    public static final int AutoRoundRelativeLayout_auto_ratio_refer_to=32;
    public static final int AutoRoundRelativeLayout_auto_scale_all=33;
    public static final int AutoRoundRelativeLayout_auto_width=34;
    public static final int AutoRoundRelativeLayout_auto_width_extra=35;
    public static final int AutoRoundRelativeLayout_auto_width_height_ratio=36;
    public static final int AutoRoundRelativeLayout_round_all=37;
    public static final int AutoRoundRelativeLayout_round_all_dimen=38;
    public static final int AutoRoundRelativeLayout_round_end_bottom=39;
    public static final int AutoRoundRelativeLayout_round_end_bottom_dimen=40;
    public static final int AutoRoundRelativeLayout_round_end_top=41;
    public static final int AutoRoundRelativeLayout_round_end_top_dimen=42;
    public static final int AutoRoundRelativeLayout_round_left_bottom=43;
    public static final int AutoRoundRelativeLayout_round_left_bottom_dimen=44;
    public static final int AutoRoundRelativeLayout_round_left_top=45;
    public static final int AutoRoundRelativeLayout_round_left_top_dimen=46;
    public static final int AutoRoundRelativeLayout_round_right_bottom=47;
    public static final int AutoRoundRelativeLayout_round_right_bottom_dimen=48;
    public static final int AutoRoundRelativeLayout_round_right_top=49;
    public static final int AutoRoundRelativeLayout_round_right_top_dimen=50;
    public static final int AutoRoundRelativeLayout_round_start_bottom=51;
    public static final int AutoRoundRelativeLayout_round_start_bottom_dimen=52;
    public static final int AutoRoundRelativeLayout_round_start_top=53;
    public static final int AutoRoundRelativeLayout_round_start_top_dimen=54;
    public static final int[] AutoRoundShadowView=new int[]{
            2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736,
            2130968737, 2130968739
    };
    public static final int AutoRoundShadowView_auto_shadow_border_color=0;
    public static final int AutoRoundShadowView_auto_shadow_border_width=1;
    public static final int AutoRoundShadowView_auto_shadow_color=2;
    public static final int AutoRoundShadowView_auto_shadow_inner_color=3;
    public static final int AutoRoundShadowView_auto_shadow_inner_offset_x=4;
    public static final int AutoRoundShadowView_auto_shadow_inner_offset_y=5;
    public static final int AutoRoundShadowView_auto_shadow_inner_padding_bottom=6;
    public static final int AutoRoundShadowView_auto_shadow_inner_padding_left=7;
    public static final int AutoRoundShadowView_auto_shadow_inner_padding_right=8;
    public static final int AutoRoundShadowView_auto_shadow_inner_padding_top=9;
    public static final int AutoRoundShadowView_auto_shadow_inner_width=10;
    public static final int AutoRoundShadowView_auto_shadow_outside_color=11;
    public static final int AutoRoundShadowView_auto_shadow_outside_dx=12;
    public static final int AutoRoundShadowView_auto_shadow_outside_dy=13;
    public static final int AutoRoundShadowView_auto_shadow_outside_width=14;
    public static final int AutoRoundShadowView_auto_shadow_round=15;
    public static final int[] AutoRoundTextView=new int[]{
            2130968692, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709,
            2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968720, 2130968722, 2130968747, 2130969559, 2130969560, 2130969561,
            2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569,
            2130969570, 2130969571, 2130969572, 2130969578, 2130969579, 2130969580, 2130969581, 2130969677,
            2130969678
    };
    public static final int AutoRoundTextView_auto_line_spacing_extra=0;
    public static final int AutoRoundTextView_auto_max_height=1;
    public static final int AutoRoundTextView_auto_max_width=2;
    public static final int AutoRoundTextView_auto_min_height=3;
    public static final int AutoRoundTextView_auto_min_width=4;
    public static final int AutoRoundTextView_auto_padding_bottom=5;
    public static final int AutoRoundTextView_auto_padding_bottom_extra=6;
    public static final int AutoRoundTextView_auto_padding_end=7;
    public static final int AutoRoundTextView_auto_padding_end_extra=8;
    public static final int AutoRoundTextView_auto_padding_left=9;
    public static final int AutoRoundTextView_auto_padding_left_extra=10;
    public static final int AutoRoundTextView_auto_padding_right=11;
    public static final int AutoRoundTextView_auto_padding_right_extra=12;
    public static final int AutoRoundTextView_auto_padding_start=13;
    public static final int AutoRoundTextView_auto_padding_start_extra=14;
    public static final int AutoRoundTextView_auto_padding_top=15;
    public static final int AutoRoundTextView_auto_padding_top_extra=16;
    public static final int AutoRoundTextView_auto_scale_all=17;
    public static final int AutoRoundTextView_auto_text_size=18;
    public static final int AutoRoundTextView_round_all=19;
    public static final int AutoRoundTextView_round_all_dimen=20;
    public static final int AutoRoundTextView_round_end_bottom=21;
    public static final int AutoRoundTextView_round_end_bottom_dimen=22;
    public static final int AutoRoundTextView_round_end_top=23;
    public static final int AutoRoundTextView_round_end_top_dimen=24;
    public static final int AutoRoundTextView_round_left_bottom=25;
    public static final int AutoRoundTextView_round_left_bottom_dimen=26;
    public static final int AutoRoundTextView_round_left_top=27;
    public static final int AutoRoundTextView_round_left_top_dimen=28;
    public static final int AutoRoundTextView_round_right_bottom=29;
    public static final int AutoRoundTextView_round_right_bottom_dimen=30;
    public static final int AutoRoundTextView_round_right_top=31;
    public static final int AutoRoundTextView_round_right_top_dimen=32;
    public static final int AutoRoundTextView_round_start_bottom=33;
    public static final int AutoRoundTextView_round_start_bottom_dimen=34;
    public static final int AutoRoundTextView_round_start_top=35;
    public static final int AutoRoundTextView_round_start_top_dimen=36;
    public static final int AutoRoundTextView_strike_through_color=37;
    public static final int AutoRoundTextView_strike_through_width=38;
    public static final int[] AutoShadowView=new int[]{
            2130968725, 2130968726, 2130968733, 2130968734, 2130968735, 2130968736,
            2130968737, 2130968738
    };
    public static final int AutoShadowView_auto_shadow_color=0;
    public static final int AutoShadowView_auto_shadow_inner_color=1;
    public static final int AutoShadowView_auto_shadow_inner_width=2;
    public static final int AutoShadowView_auto_shadow_outside_color=3;
    public static final int AutoShadowView_auto_shadow_outside_dx=4;
    public static final int AutoShadowView_auto_shadow_outside_dy=5;
    public static final int AutoShadowView_auto_shadow_outside_width=6;
    public static final int AutoShadowView_auto_shadow_radius=7;
    public static final int[] AutoStrokeTextView=new int[]{
            2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686,
            2130969687
    };
    public static final int AutoStrokeTextView_stroke_color=0;
    public static final int AutoStrokeTextView_stroke_fit=1;
    public static final int AutoStrokeTextView_stroke_join=2;
    public static final int AutoStrokeTextView_stroke_solid_shadow_color=3;
    public static final int AutoStrokeTextView_stroke_solid_shadow_dx=4;
    public static final int AutoStrokeTextView_stroke_solid_shadow_dy=5;
    public static final int AutoStrokeTextView_stroke_width=6;
    public static final int[] AutoTextView=new int[]{
            2130968692, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968722, 2130968747, 2130969677, 2130969678
    };
    public static final int AutoTextView_auto_line_spacing_extra=0;
    public static final int AutoTextView_auto_max_height=1;
    public static final int AutoTextView_auto_max_width=2;
    public static final int AutoTextView_auto_min_height=3;
    public static final int AutoTextView_auto_min_width=4;
    public static final int AutoTextView_auto_padding_bottom=5;
    public static final int AutoTextView_auto_padding_bottom_extra=6;
    public static final int AutoTextView_auto_padding_end=7;
    public static final int AutoTextView_auto_padding_end_extra=8;
    public static final int AutoTextView_auto_padding_left=9;
    public static final int AutoTextView_auto_padding_left_extra=10;
    public static final int AutoTextView_auto_padding_right=11;
    public static final int AutoTextView_auto_padding_right_extra=12;
    public static final int AutoTextView_auto_padding_start=13;
    public static final int AutoTextView_auto_padding_start_extra=14;
    public static final int AutoTextView_auto_padding_top=15;
    public static final int AutoTextView_auto_padding_top_extra=16;
    public static final int AutoTextView_auto_scale_all=17;
    public static final int AutoTextView_auto_text_size=18;
    public static final int AutoTextView_strike_through_color=19;
    public static final int AutoTextView_strike_through_width=20;
    public static final int[] AutoView=new int[]{
            2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701,
            2130968702, 2130968703, 2130968704, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711,
            2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
            2130968720, 2130968721, 2130968722, 2130968748, 2130968749, 2130968750
    };
    public static final int AutoView_auto_base_height=0;
    public static final int AutoView_auto_base_width=1;
    public static final int AutoView_auto_full_screen=2;
    public static final int AutoView_auto_gravity=3;
    public static final int AutoView_auto_height=4;
    public static final int AutoView_auto_height_extra=5;
    public static final int AutoView_auto_margin_bottom=6;
    public static final int AutoView_auto_margin_bottom_extra=7;
    public static final int AutoView_auto_margin_end=8;
    public static final int AutoView_auto_margin_end_extra=9;
    public static final int AutoView_auto_margin_left=10;
    public static final int AutoView_auto_margin_left_extra=11;
    public static final int AutoView_auto_margin_right=12;
    public static final int AutoView_auto_margin_right_extra=13;
    public static final int AutoView_auto_margin_start=14;
    public static final int AutoView_auto_margin_start_extra=15;
    public static final int AutoView_auto_margin_top=16;
    public static final int AutoView_auto_margin_top_extra=17;
    public static final int AutoView_auto_min_height=18;
    public static final int AutoView_auto_min_width=19;
    public static final int AutoView_auto_padding_bottom=20;
    public static final int AutoView_auto_padding_bottom_extra=21;
    public static final int AutoView_auto_padding_end=22;
    public static final int AutoView_auto_padding_end_extra=23;
    public static final int AutoView_auto_padding_left=24;
    public static final int AutoView_auto_padding_left_extra=25;
    public static final int AutoView_auto_padding_right=26;
    public static final int AutoView_auto_padding_right_extra=27;
    public static final int AutoView_auto_padding_start=28;
    public static final int AutoView_auto_padding_start_extra=29;
    public static final int AutoView_auto_padding_top=30;
    public static final int AutoView_auto_padding_top_extra=31;
    public static final int AutoView_auto_ratio_refer_to=32;
    public static final int AutoView_auto_scale_all=33;
    public static final int AutoView_auto_width=34;
    public static final int AutoView_auto_width_extra=35;
    public static final int AutoView_auto_width_height_ratio=36;
    public static final int[] BBUI=new int[]{
            2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787
    };
    public static final int BBUI_bbui_radius=0;
    public static final int BBUI_bbui_radius_bottom=1;
    public static final int BBUI_bbui_radius_horizontal=2;
    public static final int BBUI_bbui_radius_left=3;
    public static final int BBUI_bbui_radius_right=4;
    public static final int BBUI_bbui_radius_top=5;
    public static final int BBUI_bbui_radius_vertical=6;
    public static final int[] BBUISuperCloseView=new int[]{
            2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778,
            2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787,
            2130968788
    };
    public static final int BBUISuperCloseView_bbui_close_type=0;
    public static final int BBUISuperCloseView_bbui_colose_image_drawable=1;
    public static final int BBUISuperCloseView_bbui_colose_image_height=2;
    public static final int BBUISuperCloseView_bbui_colose_image_width=3;
    public static final int BBUISuperCloseView_bbui_countdown_text_color=4;
    public static final int BBUISuperCloseView_bbui_countdown_text_size=5;
    public static final int BBUISuperCloseView_bbui_countdown_time=6;
    public static final int BBUISuperCloseView_bbui_radius=7;
    public static final int BBUISuperCloseView_bbui_radius_bottom=8;
    public static final int BBUISuperCloseView_bbui_radius_horizontal=9;
    public static final int BBUISuperCloseView_bbui_radius_left=10;
    public static final int BBUISuperCloseView_bbui_radius_right=11;
    public static final int BBUISuperCloseView_bbui_radius_top=12;
    public static final int BBUISuperCloseView_bbui_radius_vertical=13;
    public static final int BBUISuperCloseView_bbui_solid=14;
    public static final int[] BBUISuperImageView=new int[]{
            2130968771, 2130968772, 2130968780, 2130968781
    };
    public static final int BBUISuperImageView_bbui_border_color=0;
    public static final int BBUISuperImageView_bbui_border_width=1;
    public static final int BBUISuperImageView_bbui_isCircle=2;
    public static final int BBUISuperImageView_bbui_radius=3;

    private styleable() {}
  }
}
