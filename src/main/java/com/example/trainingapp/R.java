package com.example.trainingapp;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int gender_options = 2130903040;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int black_bg = 2131099682;
        public static int bright_yellow = 2131099689;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int gray = 2131099762;
        public static int ic_launcher_background = 2131099765;
        public static int red = 2131100604;
        public static int selected_item_green_color = 2131100611;
        public static int stroke_color_gray = 2131100612;
        public static int text_white = 2131100619;
        public static int white = 2131100622;
    }

    public static final class drawable {
        private drawable() {}

        public static int attendance = 2131230839;
        public static int background_green = 2131230843;
        public static int background_orange = 2131230844;
        public static int circle_background = 2131230854;
        public static int completed_text_bg = 2131230874;
        public static int download_ic = 2131230882;
        public static int ic_add = 2131230885;
        public static int ic_attendance = 2131230889;
        public static int ic_calendar = 2131230890;
        public static int ic_call = 2131230891;
        public static int ic_clock = 2131230899;
        public static int ic_close = 2131230901;
        public static int ic_delete = 2131230902;
        public static int ic_download = 2131230903;
        public static int ic_home = 2131230906;
        public static int ic_info = 2131230907;
        public static int ic_logout = 2131230909;
        public static int ic_medal = 2131230913;
        public static int ic_my_event = 2131230919;
        public static int ic_notification = 2131230920;
        public static int ic_pdf = 2131230921;
        public static int ic_report = 2131230922;
        public static int ic_schedule = 2131230923;
        public static int ic_upload_image = 2131230925;
        public static int ic_upload_img = 2131230926;
        public static int ic_user = 2131230927;
        public static int icon_four = 2131230928;
        public static int icon_one = 2131230929;
        public static int icon_three = 2131230930;
        public static int icon_two = 2131230931;
        public static int image_upload = 2131230932;
        public static int image_upload_bnw = 2131230933;
        public static int login_bg = 2131230934;
        public static int pocra_logo = 2131231008;
        public static int square_background_green = 2131231009;
        public static int status_bar_background = 2131231010;
    }

    public static final class font {
        private font() {}

        public static int nunito = 2131296256;
    }

    public static final class id {
        private id() {}

        public static int action_notification = 2131361861;
        public static int addButton = 2131361866;
        public static int addUserTextView = 2131361867;
        public static int attendanceCV = 2131361884;
        public static int attendanceIV = 2131361885;
        public static int attendanceTV = 2131361886;
        public static int attendeeRoleEditText = 2131361887;
        public static int attendeesRecyclerView = 2131361888;
        public static int calendarViewWrapper = 2131361915;
        public static int callImageView = 2131361916;
        public static int cancelImageView = 2131361918;
        public static int cardRoot = 2131361920;
        public static int cardView = 2131361921;
        public static int certificateEventImageView = 2131361928;
        public static int certificateRecyclerView = 2131361929;
        public static int checkBox = 2131361933;
        public static int checkBoxSelectAll = 2131361934;
        public static int closeImageView = 2131361944;
        public static int completedAttendanceCardView = 2131361947;
        public static int completedAttendanceProgress = 2131361948;
        public static int completedAttendanceText = 2131361949;
        public static int coordinatorEditText = 2131361959;
        public static int createButton = 2131361963;
        public static int createTrainingButton = 2131361964;
        public static int dateTextView = 2131361971;
        public static int deleteButton = 2131361979;
        public static int deleteEventImageView = 2131361980;
        public static int divider2 = 2131361997;
        public static int downloadCRButton = 2131361998;
        public static int downloadFAB = 2131361999;
        public static int downloadFileImageView = 2131362000;
        public static int drawerLayout = 2131362009;
        public static int editTextText = 2131362016;
        public static int editTextTextPassword = 2131362017;
        public static int emailEditText = 2131362021;
        public static int endDateTextView = 2131362024;
        public static int event1CV = 2131362030;
        public static int event1IV = 2131362031;
        public static int event2CV = 2131362032;
        public static int event2IV = 2131362033;
        public static int eventCountCard = 2131362034;
        public static int eventCountProgress = 2131362035;
        public static int eventCountTextView = 2131362036;
        public static int eventEndDateEditText = 2131362037;
        public static int eventListCV = 2131362038;
        public static int eventListIV = 2131362039;
        public static int eventListTV = 2131362040;
        public static int eventStartDateEditText = 2131362041;
        public static int eventStartTimeEditText = 2131362042;
        public static int eventSubTitleEditText = 2131362043;
        public static int eventSubTitleInputLayout = 2131362044;
        public static int eventTimeTextView = 2131362045;
        public static int eventTitleEditText = 2131362046;
        public static int eventTitleInputLayout = 2131362047;
        public static int eventTitleOtherEditText = 2131362048;
        public static int eventTitleOtherInputLayout = 2131362049;
        public static int eventTitleTextView = 2131362050;
        public static int eventTypeEditText = 2131362051;
        public static int eventTypeTextView = 2131362052;
        public static int eventVenueEditText = 2131362053;
        public static int genderSpinner = 2131362077;
        public static int generateCertificateButton = 2131362078;
        public static int greetingTextView = 2131362089;
        public static int imageView2 = 2131362109;
        public static int imageView3 = 2131362110;
        public static int imageView4 = 2131362111;
        public static int imageView5 = 2131362112;
        public static int infoImageView = 2131362117;
        public static int linearLayout3 = 2131362134;
        public static int linearLayout4 = 2131362135;
        public static int linearLayout5 = 2131362136;
        public static int listView = 2131362138;
        public static int loginButton = 2131362141;
        public static int main = 2131362144;
        public static int markAttendanceButton = 2131362146;
        public static int markAttendanceEventImageView = 2131362147;
        public static int markAttendanceImageView = 2131362148;
        public static int meetInputLayout = 2131362174;
        public static int mobileEditText = 2131362178;
        public static int nameEditText = 2131362211;
        public static int nameInputLayout = 2131362212;
        public static int nameInputLayout2 = 2131362213;
        public static int nameInputLayout3 = 2131362214;
        public static int nameInputLayout5 = 2131362215;
        public static int nameTextView = 2131362216;
        public static int nav_attendance = 2131362217;
        public static int nav_event_list = 2131362219;
        public static int nav_home = 2131362220;
        public static int nav_logout = 2131362222;
        public static int nav_report = 2131362223;
        public static int nav_schedule = 2131362224;
        public static int navigationView = 2131362225;
        public static int numberOfDaysEditText = 2131362248;
        public static int ongoingAttendanceCardView = 2131362253;
        public static int ongoingAttendanceProgress = 2131362254;
        public static int ongoingAttendanceText = 2131362255;
        public static int otherParticipantRecyclerView = 2131362273;
        public static int otherParticipantsLayout = 2131362274;
        public static int parentCard = 2131362281;
        public static int participantMobileTextView = 2131362285;
        public static int participantNameTextView = 2131362286;
        public static int participantRoleTextView = 2131362287;
        public static int participantsRecyclerView = 2131362288;
        public static int passwordInputLayout = 2131362289;
        public static int pdfImageView = 2131362293;
        public static int progressBar = 2131362303;
        public static int reasonEditText = 2131362309;
        public static int recyclerView = 2131362311;
        public static int reportImageView = 2131362312;
        public static int reportsCV = 2131362314;
        public static int reportsIV = 2131362315;
        public static int reportsTV = 2131362316;
        public static int rescheduleEventImageView = 2131362317;
        public static int roleEditText = 2131362324;
        public static int scheduleEventCV = 2131362334;
        public static int scheduleEventIV = 2131362335;
        public static int scheduleEventTV = 2131362336;
        public static int searchEditText = 2131362343;
        public static int selectCoordinatorEditText = 2131362354;
        public static int selectVillageByUsernameEditText = 2131362355;
        public static int selectVillageByUsernameTIL = 2131362356;
        public static int selectedParticipantTextView = 2131362359;
        public static int setTimerButton = 2131362361;
        public static int showUserTextView = 2131362368;
        public static int startDateEditText = 2131362393;
        public static int startDateTextView = 2131362394;
        public static int startTimeEditText = 2131362396;
        public static int statusTextView = 2131362402;
        public static int tableLayout = 2131362411;
        public static int text1 = 2131362428;
        public static int textView = 2131362435;
        public static int textView2 = 2131362436;
        public static int textView3 = 2131362437;
        public static int textView4 = 2131362438;
        public static int textView5 = 2131362439;
        public static int textView6 = 2131362440;
        public static int textView7 = 2131362441;
        public static int timePicker = 2131362454;
        public static int toolbar = 2131362460;
        public static int toolbar2 = 2131362461;
        public static int toolbar3 = 2131362462;
        public static int totalParticipantsEditText = 2131362466;
        public static int totalParticipantsTextView = 2131362467;
        public static int typeOfEventEditText = 2131362482;
        public static int uploadImageButton = 2131362487;
        public static int uploadImageView = 2131362488;
        public static int urlMeetLinkET = 2131362489;
        public static int userDesignationNavTV = 2131362491;
        public static int userImage = 2131362492;
        public static int userNameNavTV = 2131362493;
        public static int usernameTV = 2131362494;
        public static int venueCustomEditText = 2131362495;
        public static int venueCustomInputLayout = 2131362496;
        public static int venueEditText = 2131362497;
        public static int venueInputLayout = 2131362498;
        public static int venueTextView = 2131362499;
        public static int versionText = 2131362500;
        public static int viewParticipantsText = 2131362503;
        public static int webView = 2131362513;
    }

    public static final class layout {
        private layout() {}

        public static int activity_attendance = 2131558428;
        public static int activity_certificate_user_list = 2131558429;
        public static int activity_dashboard = 2131558430;
        public static int activity_event_list = 2131558431;
        public static int activity_login = 2131558432;
        public static int activity_mark_attendance = 2131558433;
        public static int activity_participants_screen = 2131558434;
        public static int activity_participants_view = 2131558435;
        public static int activity_report = 2131558436;
        public static int activity_report_view = 2131558437;
        public static int activity_schedule_event = 2131558438;
        public static int activity_upload_image = 2131558439;
        public static int add_other_user_dialog = 2131558440;
        public static int delete_confirmation_dialog = 2131558447;
        public static int dialog_item = 2131558463;
        public static int dialog_searchable_list = 2131558464;
        public static int event_info_dialog = 2131558466;
        public static int item_dummy = 2131558469;
        public static int item_event = 2131558470;
        public static int item_participant = 2131558471;
        public static int item_participant_view = 2131558472;
        public static int item_view_attendance_list = 2131558473;
        public static int item_view_event_list = 2131558474;
        public static int layout_progress_dialog = 2131558475;
        public static int list_item_search = 2131558476;
        public static int navigation_header = 2131558530;
        public static int other_participant_item_view = 2131558537;
        public static int show_other_selected_user_dialog = 2131558542;
        public static int time_picker_layout = 2131558544;
    }

    public static final class menu {
        private menu() {}

        public static int menu_main = 2131689472;
        public static int navigation_menu = 2131689473;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131886108;
        public static int attendance_event_desc = 2131886110;
        public static int list_event_desc = 2131886154;
        public static int navigation_drawer_close = 2131886274;
        public static int navigation_drawer_open = 2131886275;
        public static int please_wait = 2131886281;
        public static int report_event_desc = 2131886282;
        public static int schedule_event_desc = 2131886283;
        public static int user_designation = 2131886291;
        public static int user_image = 2131886292;
        public static int user_name = 2131886293;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_TrainingApp = 2131951735;
        public static int Theme_TrainingApp = 2131952313;
    }

    public static final class xml {
        private xml() {}

        public static int data_extraction_rules = 2132082688;
        public static int file_paths = 2132082689;
    }
}
