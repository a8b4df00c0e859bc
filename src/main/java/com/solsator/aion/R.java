package com.solsator.aion;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int CP_BGTasks=0x7f050000;
    public static final int CP_Green=0x7f050001;
    public static final int CP_Peach=0x7f050002;
    public static final int black=0x7f050024;
    public static final int ic_launcher_background=0x7f05006c;
    public static final int purple_200=0x7f05027f;
    public static final int purple_500=0x7f050280;
    public static final int purple_700=0x7f050281;
    public static final int teal_200=0x7f05028e;
    public static final int teal_700=0x7f05028f;
    public static final int white=0x7f050292;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin=0x7f060090;
  }

  public static final class drawable {
    private drawable() {}

    public static final int aion_icon=0x7f070077;
    public static final int cp_logo=0x7f070095;
    public static final int it_support=0x7f0700a9;
    public static final int logo=0x7f0700aa;
    public static final int rounded_rectangle=0x7f0700f2;
    public static final int tick=0x7f0700f4;
  }

  public static final class id {
    private id() {}

    public static final int aideNameTextView=0x7f080049;
    public static final int button=0x7f080066;
    public static final int buttonLogin=0x7f080067;
    public static final int button_clockinout=0x7f080069;
    public static final int button_filter_clientunavailable=0x7f08006a;
    public static final int button_filter_clockedin=0x7f08006b;
    public static final int button_filter_completed=0x7f08006c;
    public static final int button_filter_forgot=0x7f08006d;
    public static final int button_filter_notstarted=0x7f08006e;
    public static final int button_filter_other=0x7f08006f;
    public static final int button_missed_visit=0x7f080070;
    public static final int button_missed_visit_submit=0x7f080071;
    public static final int button_no=0x7f080072;
    public static final int button_observation_no=0x7f080073;
    public static final int button_observation_yes=0x7f080074;
    public static final int button_observations=0x7f080075;
    public static final int button_rejected=0x7f080076;
    public static final int button_tasks=0x7f080077;
    public static final int button_yes=0x7f080078;
    public static final int dialog_fragment_container=0x7f0800ad;
    public static final int editTextPassword=0x7f0800c2;
    public static final int editTextUsername=0x7f0800c3;
    public static final int frameLayout=0x7f0800dd;
    public static final int imageView=0x7f0800f5;
    public static final int imageView2=0x7f0800f6;
    public static final int imageView3=0x7f0800f7;
    public static final int imageView4=0x7f0800f8;
    public static final int imageViewClockInSynced=0x7f0800f9;
    public static final int imageViewClockOutSynced=0x7f0800fa;
    public static final int missed_visit_reason=0x7f08012f;
    public static final int nav_graph=0x7f080150;
    public static final int observation_list=0x7f080164;
    public static final int observation_question=0x7f080165;
    public static final int observation_response=0x7f080166;
    public static final int progressBar=0x7f08017c;
    public static final int swipe_refresh_layout=0x7f0801d7;
    public static final int task_category=0x7f0801e6;
    public static final int task_list=0x7f0801e7;
    public static final int task_name=0x7f0801e8;
    public static final int task_status=0x7f0801e9;
    public static final int textMultiLine_missed_visit_other_reason=0x7f0801ed;
    public static final int textView=0x7f0801f2;
    public static final int textView6=0x7f0801f3;
    public static final int textViewClientName=0x7f0801f4;
    public static final int textViewTitle=0x7f0801f5;
    public static final int textView_address=0x7f0801f6;
    public static final int textView_citystatezip=0x7f0801f7;
    public static final int textView_clockin=0x7f0801f8;
    public static final int textView_clockout=0x7f0801f9;
    public static final int textView_daymonth=0x7f0801fa;
    public static final int textView_dayweek=0x7f0801fb;
    public static final int textView_missed_visit_message=0x7f0801fc;
    public static final int textView_name=0x7f0801fd;
    public static final int textView_product=0x7f0801fe;
    public static final int textView_start_end_time=0x7f0801ff;
    public static final int textView_status=0x7f080200;
    public static final int textView_timestarttoend=0x7f080201;
    public static final int textView_visits_loading=0x7f080202;
    public static final int versionTextView=0x7f080221;
    public static final int view=0x7f080223;
    public static final int visit_filter=0x7f08022c;
    public static final int visit_list=0x7f08022d;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main=0x7f0c001c;
    public static final int activity_visits=0x7f0c001d;
    public static final int fragment_missed_visit=0x7f0c002e;
    public static final int fragment_observations=0x7f0c002f;
    public static final int fragment_tasks=0x7f0c0030;
    public static final int fragment_visit_detail=0x7f0c0031;
    public static final int observation_row=0x7f0c006b;
    public static final int task_row=0x7f0c0070;
    public static final int visit_row=0x7f0c0071;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0e0000;
    public static final int ic_launcher_foreground=0x7f0e0001;
    public static final int ic_launcher_round=0x7f0e0002;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_graph=0x7f0f0000;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f12001c;
    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f120028;
    public static final int default_notification_channel_id=0x7f12003b;
    public static final int default_web_client_id=0x7f12003c;
    public static final int first_fragment_label=0x7f120043;
    public static final int gcm_defaultSenderId=0x7f120044;
    public static final int google_api_key=0x7f120045;
    public static final int google_app_id=0x7f120046;
    public static final int google_crash_reporting_api_key=0x7f120047;
    public static final int google_storage_bucket=0x7f120048;
    public static final int hello_blank_fragment=0x7f120049;
    public static final int hello_first_fragment=0x7f12004a;
    public static final int hello_second_fragment=0x7f12004b;
    public static final int next=0x7f1200b0;
    public static final int previous=0x7f1200b6;
    public static final int project_id=0x7f1200b7;
    public static final int second_fragment_label=0x7f1200bc;
    public static final int title_activity_visits=0x7f1200c0;
  }

  public static final class style {
    private style() {}

    public static final int Theme_Aion=0x7f1301fc;
    public static final int Theme_Aion_AppBarOverlay=0x7f1301fd;
    public static final int Theme_Aion_NoActionBar=0x7f1301fe;
    public static final int Theme_Aion_PopupOverlay=0x7f1301ff;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules=0x7f140000;
    public static final int data_extraction_rules=0x7f140001;
    public static final int file_paths=0x7f140002;
  }
}
