/*
 * Maps layout resource ids and layout tag strings to data binding objects for the app's activity,
 * dialog, fragment, list item, popup and custom view layouts. getDataBinder switches on a layout
 * id and hands the view and binding component to that layout's binding class. getLayoutId turns a
 * tag such as "layout/item_user_0" back into the same layout id by switching on the tag's hash and
 * confirming with equals. convertBrIdToString reads a fixed table of property names by index. The
 * class keeps no instance state, and its only shared data is that static name table, which is
 * loaded the first time it is read.
 */
package android.databinding;

import android.view.View;

import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityAboutUsBinding;
import elvofen.cartraveller.databinding.ActivityAddressLookBinding;
import elvofen.cartraveller.databinding.ActivityAroundOptionBinding;
import elvofen.cartraveller.databinding.ActivityCarCreateBinding;
import elvofen.cartraveller.databinding.ActivityChargeBinding;
import elvofen.cartraveller.databinding.ActivityChargeListBinding;
import elvofen.cartraveller.databinding.ActivityChargeStatisticBinding;
import elvofen.cartraveller.databinding.ActivityChatBinding;
import elvofen.cartraveller.databinding.ActivityDetectBinding;
import elvofen.cartraveller.databinding.ActivityDiaryCreateBinding;
import elvofen.cartraveller.databinding.ActivityDiaryCreateImageBinding;
import elvofen.cartraveller.databinding.ActivityDiaryDetails2Binding;
import elvofen.cartraveller.databinding.ActivityDiaryEditBinding;
import elvofen.cartraveller.databinding.ActivityDiaryLabelManagerBinding;
import elvofen.cartraveller.databinding.ActivityDiaryMineBinding;
import elvofen.cartraveller.databinding.ActivityDiarySearchBinding;
import elvofen.cartraveller.databinding.ActivityFeedbackBinding;
import elvofen.cartraveller.databinding.ActivityGpsDeviceInfoBinding;
import elvofen.cartraveller.databinding.ActivityMessageNoticeListBinding;
import elvofen.cartraveller.databinding.ActivityMessageSystemListBinding;
import elvofen.cartraveller.databinding.ActivityMyDiaryBinding;
import elvofen.cartraveller.databinding.ActivityOilCardUseListBinding;
import elvofen.cartraveller.databinding.ActivityOilcardCreateBinding;
import elvofen.cartraveller.databinding.ActivityOilcardManagerBinding;
import elvofen.cartraveller.databinding.ActivityPasswordResetBinding;
import elvofen.cartraveller.databinding.ActivityPhoneContactBinding;
import elvofen.cartraveller.databinding.ActivityProtocolsBinding;
import elvofen.cartraveller.databinding.ActivityRailCreateBinding;
import elvofen.cartraveller.databinding.ActivityRailManagerBinding;
import elvofen.cartraveller.databinding.ActivityRegisterBinding;
import elvofen.cartraveller.databinding.ActivitySelectAddressBinding;
import elvofen.cartraveller.databinding.ActivitySelectChargeBinding;
import elvofen.cartraveller.databinding.ActivitySettingBinding;
import elvofen.cartraveller.databinding.ActivitySettingGpsBinding;
import elvofen.cartraveller.databinding.ActivitySettingNotifyBinding;
import elvofen.cartraveller.databinding.ActivitySystemMessageDetailsBinding;
import elvofen.cartraveller.databinding.ActivityTrackingBinding;
import elvofen.cartraveller.databinding.ActivityTrailDiaryCreateBinding;
import elvofen.cartraveller.databinding.ActivityTrailDiaryDetailsBinding;
import elvofen.cartraveller.databinding.ActivityTrajectoryBinding;
import elvofen.cartraveller.databinding.ActivityUpdateSexBinding;
import elvofen.cartraveller.databinding.ActivityUpdateTextBinding;
import elvofen.cartraveller.databinding.ActivityUserCollectListBinding;
import elvofen.cartraveller.databinding.ActivityUserCommentListBinding;
import elvofen.cartraveller.databinding.ActivityUserDetailsBinding;
import elvofen.cartraveller.databinding.ActivityUserInfoBinding;
import elvofen.cartraveller.databinding.ActivityWelcomeBinding;
import elvofen.cartraveller.databinding.DialogDatePickerBinding;
import elvofen.cartraveller.databinding.DialogDateTimePickerBinding;
import elvofen.cartraveller.databinding.DialogInputTextBinding;
import elvofen.cartraveller.databinding.DialogStartEndDateBinding;
import elvofen.cartraveller.databinding.DialogStartEndDateTimePickerBinding;
import elvofen.cartraveller.databinding.DialogStartEndTimeBinding;
import elvofen.cartraveller.databinding.FragmentCarCreateBaseBinding;
import elvofen.cartraveller.databinding.FragmentCarCreateInsuranceBinding;
import elvofen.cartraveller.databinding.FragmentCarDetailsBinding;
import elvofen.cartraveller.databinding.FragmentCarUseRecordBinding;
import elvofen.cartraveller.databinding.FragmentChargeCreateCarBinding;
import elvofen.cartraveller.databinding.FragmentChargeCreateTravelBinding;
import elvofen.cartraveller.databinding.FragmentChargeStatisticBinding;
import elvofen.cartraveller.databinding.FragmentDiaryBinding;
import elvofen.cartraveller.databinding.FragmentDiaryDetailsBottomBinding;
import elvofen.cartraveller.databinding.FragmentDiaryListBinding;
import elvofen.cartraveller.databinding.FragmentDiaryListForNewlyBinding;
import elvofen.cartraveller.databinding.FragmentDiaryListForUserBinding;
import elvofen.cartraveller.databinding.FragmentMainBottomMenuBinding;
import elvofen.cartraveller.databinding.FragmentMessageBinding;
import elvofen.cartraveller.databinding.FragmentMineBinding;
import elvofen.cartraveller.databinding.FragmentRecordChargeBinding;
import elvofen.cartraveller.databinding.FragmentTrajectoryBinding;
import elvofen.cartraveller.databinding.FragmentUserDetailsBinding;
import elvofen.cartraveller.databinding.ItemCarUseRecordBinding;
import elvofen.cartraveller.databinding.ItemChargeBinding;
import elvofen.cartraveller.databinding.ItemChargeStatisticAllChildBinding;
import elvofen.cartraveller.databinding.ItemChargeStatisticAllGroupBinding;
import elvofen.cartraveller.databinding.ItemChargeStatisticChildBinding;
import elvofen.cartraveller.databinding.ItemChargeStatisticGroupBinding;
import elvofen.cartraveller.databinding.ItemChatTextLeftBinding;
import elvofen.cartraveller.databinding.ItemChatTextRightBinding;
import elvofen.cartraveller.databinding.ItemDetectNamesBinding;
import elvofen.cartraveller.databinding.ItemDiary1Binding;
import elvofen.cartraveller.databinding.ItemDiaryCollectBinding;
import elvofen.cartraveller.databinding.ItemDiaryCommentBinding;
import elvofen.cartraveller.databinding.ItemDiaryCreateImageBinding;
import elvofen.cartraveller.databinding.ItemDiaryCreateLabelBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsCommentBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsEndLineBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsImageBinding;
import elvofen.cartraveller.databinding.ItemDiaryDetailsMainBinding;
import elvofen.cartraveller.databinding.ItemDiaryForUserBinding;
import elvofen.cartraveller.databinding.ItemDiaryLabelManagerOtherBinding;
import elvofen.cartraveller.databinding.ItemDiaryLabelManagerSelectBinding;
import elvofen.cartraveller.databinding.ItemDiaryMainBinding;
import elvofen.cartraveller.databinding.ItemDiaryMineBinding;
import elvofen.cartraveller.databinding.ItemEmptyHintBinding;
import elvofen.cartraveller.databinding.ItemInvitationShareBinding;
import elvofen.cartraveller.databinding.ItemInvitationUserBinding;
import elvofen.cartraveller.databinding.ItemMessageChatBinding;
import elvofen.cartraveller.databinding.ItemMessageMainChatBinding;
import elvofen.cartraveller.databinding.ItemMessageMainNoticeBinding;
import elvofen.cartraveller.databinding.ItemMessageNoticeBinding;
import elvofen.cartraveller.databinding.ItemMessageSystemBinding;
import elvofen.cartraveller.databinding.ItemMoreBinding;
import elvofen.cartraveller.databinding.ItemMoreSimpleBinding;
import elvofen.cartraveller.databinding.ItemOilcardManagerBinding;
import elvofen.cartraveller.databinding.ItemOilcardTypeBinding;
import elvofen.cartraveller.databinding.ItemOilcardUseBinding;
import elvofen.cartraveller.databinding.ItemPhoneContactBinding;
import elvofen.cartraveller.databinding.ItemPhotoBinding;
import elvofen.cartraveller.databinding.ItemRailManagerBinding;
import elvofen.cartraveller.databinding.ItemSelectChargeBinding;
import elvofen.cartraveller.databinding.ItemSpearTextBinding;
import elvofen.cartraveller.databinding.ItemTrajectoryManagerBinding;
import elvofen.cartraveller.databinding.ItemUpdateLabelBinding;
import elvofen.cartraveller.databinding.ItemUserBinding;
import elvofen.cartraveller.databinding.ItemUserCommentBinding;
import elvofen.cartraveller.databinding.ItemWelcomeBinding;
import elvofen.cartraveller.databinding.PopupMainMenuBinding;
import elvofen.cartraveller.databinding.ViewInputNumberBinding;

/**
 * Package-private, so only code in android.databinding can create it or call its lookups. Each
 * layout appears twice, once in each switch below. A layout added to one switch but not the other
 * can be bound by id but not found by tag, or the reverse, so the two must be changed together.
 */
class DataBinderMapper {
  /**
   * A final static int set from a literal, which makes it a compile-time constant. Any reference
   * to it is replaced by the value 16 at compile time, so changing it has no effect until the code
   * that reads it is recompiled.
   */
  final static int TARGET_MIN_SDK = 16;
  /**
   * Takes no arguments and sets nothing, because every lookup reads only its parameters, R.layout
   * constants and the static name table. Any number of instances behave the same, and one instance
   * can be shared freely.
   */
  public DataBinderMapper() {
  }

  // Returns the binding for the given layout, or null if the layout has none
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Stays null on every path, because each matching case returns straight away. The value is
    // only returned after the switch, when no case matched.
    ViewDataBinding binding = null;
    // A switch needs constant case labels, so this only compiles where the R.layout fields are
    // compile-time constants. Java rejects duplicate labels, which means no two layouts here can
    // share an id. The order of the cases does not change which one matches.
    switch(layoutId) {
      // Every case returns at once, so none falls through into the next. For example, an id equal
      // to R.layout.activity_about_us calls ActivityAboutUsBinding.bind with the same view and
      // component it was given, and returns whatever that call returns, null included.
      case  R.layout.activity_about_us :
        return ActivityAboutUsBinding.bind(view, bindingComponent);
      case  R.layout.activity_address_look :
        return ActivityAddressLookBinding.bind(view, bindingComponent);
      case  R.layout.activity_around_option :
        return ActivityAroundOptionBinding.bind(view, bindingComponent);
      case  R.layout.activity_car_create :
        return ActivityCarCreateBinding.bind(view, bindingComponent);
      case  R.layout.activity_charge :
        return ActivityChargeBinding.bind(view, bindingComponent);
      case  R.layout.activity_charge_list :
        return ActivityChargeListBinding.bind(view, bindingComponent);
      case  R.layout.activity_charge_statistic :
        return ActivityChargeStatisticBinding.bind(view, bindingComponent);
      case  R.layout.activity_chat :
        return ActivityChatBinding.bind(view, bindingComponent);
      case  R.layout.activity_detect :
        return ActivityDetectBinding.bind(view, bindingComponent);
      // The diary activity layouts sit next to each other because the cases are sorted by layout
      // name. The order is only for reading, since each label matches exactly one id.
      case  R.layout.activity_diary_create :
        return ActivityDiaryCreateBinding.bind(view, bindingComponent);
      case  R.layout.activity_diary_create_image :
        return ActivityDiaryCreateImageBinding.bind(view, bindingComponent);
      case  R.layout.activity_diary_details2 :
        return ActivityDiaryDetails2Binding.bind(view, bindingComponent);
      case  R.layout.activity_diary_edit :
        return ActivityDiaryEditBinding.bind(view, bindingComponent);
      case  R.layout.activity_diary_label_manager :
        return ActivityDiaryLabelManagerBinding.bind(view, bindingComponent);
      case  R.layout.activity_diary_mine :
        return ActivityDiaryMineBinding.bind(view, bindingComponent);
      case  R.layout.activity_diary_search :
        return ActivityDiarySearchBinding.bind(view, bindingComponent);
      case  R.layout.activity_feedback :
        return ActivityFeedbackBinding.bind(view, bindingComponent);
      case  R.layout.activity_gps_device_info :
        return ActivityGpsDeviceInfoBinding.bind(view, bindingComponent);
      case  R.layout.activity_message_notice_list :
        return ActivityMessageNoticeListBinding.bind(view, bindingComponent);
      case  R.layout.activity_message_system_list :
        return ActivityMessageSystemListBinding.bind(view, bindingComponent);
      case  R.layout.activity_my_diary :
        return ActivityMyDiaryBinding.bind(view, bindingComponent);
      case  R.layout.activity_oil_card_use_list :
        return ActivityOilCardUseListBinding.bind(view, bindingComponent);
      case  R.layout.activity_oilcard_create :
        return ActivityOilcardCreateBinding.bind(view, bindingComponent);
      case  R.layout.activity_oilcard_manager :
        return ActivityOilcardManagerBinding.bind(view, bindingComponent);
      // Each case passes bindingComponent through unchanged. A null component is handed on as is,
      // and it is up to the binding class whether null is accepted.
      case  R.layout.activity_password_reset :
        return ActivityPasswordResetBinding.bind(view, bindingComponent);
      case  R.layout.activity_phone_contact :
        return ActivityPhoneContactBinding.bind(view, bindingComponent);
      case  R.layout.activity_protocols :
        return ActivityProtocolsBinding.bind(view, bindingComponent);
      case  R.layout.activity_rail_create :
        return ActivityRailCreateBinding.bind(view, bindingComponent);
      case  R.layout.activity_rail_manager :
        return ActivityRailManagerBinding.bind(view, bindingComponent);
      case  R.layout.activity_register :
        return ActivityRegisterBinding.bind(view, bindingComponent);
      case  R.layout.activity_select_address :
        return ActivitySelectAddressBinding.bind(view, bindingComponent);
      case  R.layout.activity_select_charge :
        return ActivitySelectChargeBinding.bind(view, bindingComponent);
      case  R.layout.activity_setting :
        return ActivitySettingBinding.bind(view, bindingComponent);
      case  R.layout.activity_setting_gps :
        return ActivitySettingGpsBinding.bind(view, bindingComponent);
      case  R.layout.activity_setting_notify :
        return ActivitySettingNotifyBinding.bind(view, bindingComponent);
      case  R.layout.activity_system_message_details :
        return ActivitySystemMessageDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_tracking :
        return ActivityTrackingBinding.bind(view, bindingComponent);
      case  R.layout.activity_trail_diary_create :
        return ActivityTrailDiaryCreateBinding.bind(view, bindingComponent);
      case  R.layout.activity_trail_diary_details :
        return ActivityTrailDiaryDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_trajectory :
        return ActivityTrajectoryBinding.bind(view, bindingComponent);
      case  R.layout.activity_update_sex :
        return ActivityUpdateSexBinding.bind(view, bindingComponent);
      case  R.layout.activity_update_text :
        return ActivityUpdateTextBinding.bind(view, bindingComponent);
      case  R.layout.activity_user_collect_list :
        return ActivityUserCollectListBinding.bind(view, bindingComponent);
      case  R.layout.activity_user_comment_list :
        return ActivityUserCommentListBinding.bind(view, bindingComponent);
      case  R.layout.activity_user_details :
        return ActivityUserDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_user_info :
        return ActivityUserInfoBinding.bind(view, bindingComponent);
      case  R.layout.activity_welcome :
        return ActivityWelcomeBinding.bind(view, bindingComponent);
      // Dialog layouts start here. They are bound the same way as activities, by a direct call to
      // the dialog's binding class with the view that was already inflated.
      case  R.layout.dialog_date_picker :
        return DialogDatePickerBinding.bind(view, bindingComponent);
      case  R.layout.dialog_date_time_picker :
        return DialogDateTimePickerBinding.bind(view, bindingComponent);
      case  R.layout.dialog_input_text :
        return DialogInputTextBinding.bind(view, bindingComponent);
      case  R.layout.dialog_start_end_date :
        return DialogStartEndDateBinding.bind(view, bindingComponent);
      case  R.layout.dialog_start_end_date_time_picker :
        return DialogStartEndDateTimePickerBinding.bind(view, bindingComponent);
      case  R.layout.dialog_start_end_time :
        return DialogStartEndTimeBinding.bind(view, bindingComponent);
      // Fragment layouts start here. The caller supplies the fragment's already inflated root
      // view, and the mapper only picks which binding class receives it.
      case  R.layout.fragment_car_create_base :
        return FragmentCarCreateBaseBinding.bind(view, bindingComponent);
      case  R.layout.fragment_car_create_insurance :
        return FragmentCarCreateInsuranceBinding.bind(view, bindingComponent);
      case  R.layout.fragment_car_details :
        return FragmentCarDetailsBinding.bind(view, bindingComponent);
      case  R.layout.fragment_car_use_record :
        return FragmentCarUseRecordBinding.bind(view, bindingComponent);
      case  R.layout.fragment_charge_create_car :
        return FragmentChargeCreateCarBinding.bind(view, bindingComponent);
      case  R.layout.fragment_charge_create_travel :
        return FragmentChargeCreateTravelBinding.bind(view, bindingComponent);
      case  R.layout.fragment_charge_statistic :
        return FragmentChargeStatisticBinding.bind(view, bindingComponent);
      case  R.layout.fragment_diary :
        return FragmentDiaryBinding.bind(view, bindingComponent);
      case  R.layout.fragment_diary_details_bottom :
        return FragmentDiaryDetailsBottomBinding.bind(view, bindingComponent);
      case  R.layout.fragment_diary_list :
        return FragmentDiaryListBinding.bind(view, bindingComponent);
      case  R.layout.fragment_diary_list_for_newly :
        return FragmentDiaryListForNewlyBinding.bind(view, bindingComponent);
      case  R.layout.fragment_diary_list_for_user :
        return FragmentDiaryListForUserBinding.bind(view, bindingComponent);
      case  R.layout.fragment_main_bottom_menu :
        return FragmentMainBottomMenuBinding.bind(view, bindingComponent);
      case  R.layout.fragment_message :
        return FragmentMessageBinding.bind(view, bindingComponent);
      case  R.layout.fragment_mine :
        return FragmentMineBinding.bind(view, bindingComponent);
      case  R.layout.fragment_record_charge :
        return FragmentRecordChargeBinding.bind(view, bindingComponent);
      case  R.layout.fragment_trajectory :
        return FragmentTrajectoryBinding.bind(view, bindingComponent);
      case  R.layout.fragment_user_details :
        return FragmentUserDetailsBinding.bind(view, bindingComponent);
      // List item layouts start here. A list may ask for a binding once per created row, so this
      // lookup has to stay a plain constant switch with no allocation or search of its own.
      case  R.layout.item_car_use_record :
        return ItemCarUseRecordBinding.bind(view, bindingComponent);
      case  R.layout.item_charge :
        return ItemChargeBinding.bind(view, bindingComponent);
      case  R.layout.item_charge_statistic_all_child :
        return ItemChargeStatisticAllChildBinding.bind(view, bindingComponent);
      case  R.layout.item_charge_statistic_all_group :
        return ItemChargeStatisticAllGroupBinding.bind(view, bindingComponent);
      case  R.layout.item_charge_statistic_child :
        return ItemChargeStatisticChildBinding.bind(view, bindingComponent);
      case  R.layout.item_charge_statistic_group :
        return ItemChargeStatisticGroupBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_text_left :
        return ItemChatTextLeftBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_text_right :
        return ItemChatTextRightBinding.bind(view, bindingComponent);
      case  R.layout.item_detect_names :
        return ItemDetectNamesBinding.bind(view, bindingComponent);
      // The layout is named item_diary_1, and its binding class adds Binding to the camel-cased
      // name, giving ItemDiary1Binding. getLayoutId looks for the tag "layout/item_diary_1_0" for
      // this same layout.
      case  R.layout.item_diary_1 :
        return ItemDiary1Binding.bind(view, bindingComponent);
      case  R.layout.item_diary_collect :
        return ItemDiaryCollectBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_comment :
        return ItemDiaryCommentBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_create_image :
        return ItemDiaryCreateImageBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_create_label :
        return ItemDiaryCreateLabelBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_details_comment :
        return ItemDiaryDetailsCommentBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_details_end_line :
        return ItemDiaryDetailsEndLineBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_details_image :
        return ItemDiaryDetailsImageBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_details_main :
        return ItemDiaryDetailsMainBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_for_user :
        return ItemDiaryForUserBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_label_manager_other :
        return ItemDiaryLabelManagerOtherBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_label_manager_select :
        return ItemDiaryLabelManagerSelectBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_main :
        return ItemDiaryMainBinding.bind(view, bindingComponent);
      case  R.layout.item_diary_mine :
        return ItemDiaryMineBinding.bind(view, bindingComponent);
      // Each item layout, including this empty hint row, maps to its own binding class. The
      // returned object can only be cast to that class, not to a sibling item binding.
      case  R.layout.item_empty_hint :
        return ItemEmptyHintBinding.bind(view, bindingComponent);
      case  R.layout.item_invitation_share :
        return ItemInvitationShareBinding.bind(view, bindingComponent);
      case  R.layout.item_invitation_user :
        return ItemInvitationUserBinding.bind(view, bindingComponent);
      case  R.layout.item_message_chat :
        return ItemMessageChatBinding.bind(view, bindingComponent);
      case  R.layout.item_message_main_chat :
        return ItemMessageMainChatBinding.bind(view, bindingComponent);
      case  R.layout.item_message_main_notice :
        return ItemMessageMainNoticeBinding.bind(view, bindingComponent);
      case  R.layout.item_message_notice :
        return ItemMessageNoticeBinding.bind(view, bindingComponent);
      case  R.layout.item_message_system :
        return ItemMessageSystemBinding.bind(view, bindingComponent);
      case  R.layout.item_more :
        return ItemMoreBinding.bind(view, bindingComponent);
      case  R.layout.item_more_simple :
        return ItemMoreSimpleBinding.bind(view, bindingComponent);
      case  R.layout.item_oilcard_manager :
        return ItemOilcardManagerBinding.bind(view, bindingComponent);
      case  R.layout.item_oilcard_type :
        return ItemOilcardTypeBinding.bind(view, bindingComponent);
      case  R.layout.item_oilcard_use :
        return ItemOilcardUseBinding.bind(view, bindingComponent);
      case  R.layout.item_phone_contact :
        return ItemPhoneContactBinding.bind(view, bindingComponent);
      case  R.layout.item_photo :
        return ItemPhotoBinding.bind(view, bindingComponent);
      case  R.layout.item_rail_manager :
        return ItemRailManagerBinding.bind(view, bindingComponent);
      case  R.layout.item_select_charge :
        return ItemSelectChargeBinding.bind(view, bindingComponent);
      case  R.layout.item_spear_text :
        return ItemSpearTextBinding.bind(view, bindingComponent);
      case  R.layout.item_trajectory_manager :
        return ItemTrajectoryManagerBinding.bind(view, bindingComponent);
      case  R.layout.item_update_label :
        return ItemUpdateLabelBinding.bind(view, bindingComponent);
      case  R.layout.item_user :
        return ItemUserBinding.bind(view, bindingComponent);
      case  R.layout.item_user_comment :
        return ItemUserCommentBinding.bind(view, bindingComponent);
      case  R.layout.item_welcome :
        return ItemWelcomeBinding.bind(view, bindingComponent);
      // The popup menu layout is bound here by the same single-view path as the others. Its root
      // must be the view that was inflated from popup_main_menu.
      case  R.layout.popup_main_menu :
        return PopupMainMenuBinding.bind(view, bindingComponent);
      // View layouts also start here. The binding's class is chosen only by layoutId, so passing a
      // view that was inflated from a different layout than the id names gives that binding the
      // wrong view tree.
      case  R.layout.view_input_number :
        return ViewInputNumberBinding.bind(view, bindingComponent);
    }
    // Reached only when layoutId matches no case, for example 0 or the id of a layout that has no
    // binding class here. The caller gets null and has to check for it before using the result.
    return binding;
  }

  // No layout binds multiple root views, so there is never a binding here
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Ignores all three parameters and returns null even for ids that the single-view overload
    // knows. A caller that passes an array of root views therefore always gets null, whatever the
    // array holds and even if it is empty.
    return null;
  }

  // Maps a layout tag to its layout id, or 0 if unknown
  int getLayoutId(String tag) {
    // Without this guard, the hashCode call below would throw a NullPointerException on a null
    // tag. A null tag gets the same 0 as an unknown one.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification and depends only on the characters. That
    // means the case labels below stay correct on every runtime, as long as the tag text does not
    // change.
    final int hashCode = tag.hashCode();
    // Switching on the int hash finds the one candidate tag in a single jump. It avoids comparing
    // the tag with every known string. Since different strings can share a hash, each case still
    // checks the full text with equals before returning.
    switch(hashCode) {
      // When the hash matches but equals fails, break leaves the switch and the method returns 0.
      // A hash collision with an unknown tag is therefore treated as not found, never as the wrong
      // layout.
      case  -2120464174: {
        if(tag.equals("layout/dialog_date_time_picker_0")) {
          return  R.layout.dialog_date_time_picker;
        }
        break;
      }
      // Case labels are written in rising order of hash value, not by layout name. That is why
      // item, fragment and activity tags are mixed together here.
      case  -2060260573: {
        if(tag.equals("layout/item_user_comment_0")) {
          return  R.layout.item_user_comment;
        }
        break;
      }
      case  -1982746237: {
        if(tag.equals("layout/fragment_charge_create_car_0")) {
          return  R.layout.fragment_charge_create_car;
        }
        break;
      }
      case  -1944753051: {
        if(tag.equals("layout/item_diary_create_label_0")) {
          return  R.layout.item_diary_create_label;
        }
        break;
      }
      case  -1941551416: {
        if(tag.equals("layout/fragment_main_bottom_menu_0")) {
          return  R.layout.fragment_main_bottom_menu;
        }
        break;
      }
      // The tag is the layout name with a "layout/" prefix and a "_0" suffix, so
      // activity_diary_details2 becomes "layout/activity_diary_details2_0". Every tag string in
      // this switch ends in "_0". A tag with another suffix, such as
      // "layout/activity_diary_details2_1", fails every equals check and returns 0.
      case  -1816007576: {
        if(tag.equals("layout/activity_diary_details2_0")) {
          return  R.layout.activity_diary_details2;
        }
        break;
      }
      case  -1793603512: {
        if(tag.equals("layout/item_message_notice_0")) {
          return  R.layout.item_message_notice;
        }
        break;
      }
      case  -1751340556: {
        if(tag.equals("layout/activity_diary_create_0")) {
          return  R.layout.activity_diary_create;
        }
        break;
      }
      case  -1643548296: {
        if(tag.equals("layout/item_diary_collect_0")) {
          return  R.layout.item_diary_collect;
        }
        break;
      }
      case  -1642962131: {
        if(tag.equals("layout/activity_around_option_0")) {
          return  R.layout.activity_around_option;
        }
        break;
      }
      case  -1593079672: {
        if(tag.equals("layout/item_message_chat_0")) {
          return  R.layout.item_message_chat;
        }
        break;
      }
      case  -1571296339: {
        if(tag.equals("layout/activity_select_address_0")) {
          return  R.layout.activity_select_address;
        }
        break;
      }
      // The tag "layout/item_more_0" must not be mixed up with "layout/item_more_simple_0" further
      // down. The exact equals check is what keeps one from matching the other, even though one
      // name is a prefix of the other.
      case  -1475533555: {
        if(tag.equals("layout/item_more_0")) {
          return  R.layout.item_more;
        }
        break;
      }
      case  -1460418949: {
        if(tag.equals("layout/item_invitation_user_0")) {
          return  R.layout.item_invitation_user;
        }
        break;
      }
      case  -1433349212: {
        if(tag.equals("layout/item_detect_names_0")) {
          return  R.layout.item_detect_names;
        }
        break;
      }
      case  -1402787361: {
        if(tag.equals("layout/item_message_system_0")) {
          return  R.layout.item_message_system;
        }
        break;
      }
      case  -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return  R.layout.activity_setting;
        }
        break;
      }
      case  -1347115089: {
        if(tag.equals("layout/item_oilcard_type_0")) {
          return  R.layout.item_oilcard_type;
        }
        break;
      }
      case  -1271574823: {
        if(tag.equals("layout/item_phone_contact_0")) {
          return  R.layout.item_phone_contact;
        }
        break;
      }
      case  -1271025236: {
        if(tag.equals("layout/activity_update_sex_0")) {
          return  R.layout.activity_update_sex;
        }
        break;
      }
      case  -1246251714: {
        if(tag.equals("layout/dialog_date_picker_0")) {
          return  R.layout.dialog_date_picker;
        }
        break;
      }
      // Worked case: for the tag "layout/item_user_0", hashCode yields -1243181053 and selects
      // this case. equals then confirms the full text, and the method returns R.layout.item_user.
      case  -1243181053: {
        if(tag.equals("layout/item_user_0")) {
          return  R.layout.item_user;
        }
        break;
      }
      case  -1213060081: {
        if(tag.equals("layout/activity_charge_list_0")) {
          return  R.layout.activity_charge_list;
        }
        break;
      }
      case  -1162631299: {
        if(tag.equals("layout/fragment_car_create_insurance_0")) {
          return  R.layout.fragment_car_create_insurance;
        }
        break;
      }
      case  -1094851499: {
        if(tag.equals("layout/activity_phone_contact_0")) {
          return  R.layout.activity_phone_contact;
        }
        break;
      }
      case  -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return  R.layout.fragment_mine;
        }
        break;
      }
      case  -903138035: {
        if(tag.equals("layout/activity_trail_diary_create_0")) {
          return  R.layout.activity_trail_diary_create;
        }
        break;
      }
      case  -843391508: {
        if(tag.equals("layout/item_welcome_0")) {
          return  R.layout.item_welcome;
        }
        break;
      }
      case  -746176125: {
        if(tag.equals("layout/activity_trajectory_0")) {
          return  R.layout.activity_trajectory;
        }
        break;
      }
      case  -727087763: {
        if(tag.equals("layout/item_diary_comment_0")) {
          return  R.layout.item_diary_comment;
        }
        break;
      }
      case  -722142630: {
        if(tag.equals("layout/item_oilcard_manager_0")) {
          return  R.layout.item_oilcard_manager;
        }
        break;
      }
      case  -718425815: {
        if(tag.equals("layout/activity_update_text_0")) {
          return  R.layout.activity_update_text;
        }
        break;
      }
      case  -708827446: {
        if(tag.equals("layout/item_diary_details_main_0")) {
          return  R.layout.item_diary_details_main;
        }
        break;
      }
      case  -699655117: {
        if(tag.equals("layout/activity_message_notice_list_0")) {
          return  R.layout.activity_message_notice_list;
        }
        break;
      }
      case  -675340529: {
        if(tag.equals("layout/activity_rail_create_0")) {
          return  R.layout.activity_rail_create;
        }
        break;
      }
      case  -608200331: {
        if(tag.equals("layout/item_diary_for_user_0")) {
          return  R.layout.item_diary_for_user;
        }
        // Because Java forbids two equal case labels, two tags with the same hash could not have a
        // case each. They would have to share one case that tries equals on each string in turn
        // before breaking.
        break;
      }
      case  -558725503: {
        if(tag.equals("layout/activity_setting_gps_0")) {
          return  R.layout.activity_setting_gps;
        }
        break;
      }
      case  -532787460: {
        if(tag.equals("layout/activity_rail_manager_0")) {
          return  R.layout.activity_rail_manager;
        }
        break;
      }
      case  -531246964: {
        if(tag.equals("layout/item_car_use_record_0")) {
          return  R.layout.item_car_use_record;
        }
        break;
      }
      case  -503936493: {
        if(tag.equals("layout/activity_trail_diary_details_0")) {
          return  R.layout.activity_trail_diary_details;
        }
        break;
      }
      case  -494571829: {
        if(tag.equals("layout/item_spear_text_0")) {
          return  R.layout.item_spear_text;
        }
        break;
      }
      case  -477910419: {
        if(tag.equals("layout/item_trajectory_manager_0")) {
          return  R.layout.item_trajectory_manager;
        }
        break;
      }
      case  -385885200: {
        if(tag.equals("layout/item_message_main_notice_0")) {
          return  R.layout.item_message_main_notice;
        }
        break;
      }
      case  -332067076: {
        if(tag.equals("layout/item_photo_0")) {
          return  R.layout.item_photo;
        }
        break;
      }
      case  -325383064: {
        if(tag.equals("layout/activity_user_info_0")) {
          return  R.layout.activity_user_info;
        }
        break;
      }
      case  -318848845: {
        if(tag.equals("layout/dialog_start_end_date_time_picker_0")) {
          return  R.layout.dialog_start_end_date_time_picker;
        }
        break;
      }
      case  -305094294: {
        if(tag.equals("layout/item_chat_text_left_0")) {
          return  R.layout.item_chat_text_left;
        }
        break;
      }
      case  -297196564: {
        if(tag.equals("layout/activity_my_diary_0")) {
          return  R.layout.activity_my_diary;
        }
        break;
      }
      case  -297021118: {
        if(tag.equals("layout/activity_diary_edit_0")) {
          return  R.layout.activity_diary_edit;
        }
        break;
      }
      case  -293581215: {
        if(tag.equals("layout/activity_protocols_0")) {
          return  R.layout.activity_protocols;
        }
        break;
      }
      case  -164874711: {
        if(tag.equals("layout/item_diary_details_end_line_0")) {
          return  R.layout.item_diary_details_end_line;
        }
        break;
      }
      case  -142875678: {
        if(tag.equals("layout/fragment_trajectory_0")) {
          return  R.layout.fragment_trajectory;
        }
        break;
      }
      case  -122846216: {
        if(tag.equals("layout/item_rail_manager_0")) {
          return  R.layout.item_rail_manager;
        }
        break;
      }
      case  -121961999: {
        if(tag.equals("layout/item_invitation_share_0")) {
          return  R.layout.item_invitation_share;
        }
        break;
      }
      case  -79803983: {
        if(tag.equals("layout/item_empty_hint_0")) {
          return  R.layout.item_empty_hint;
        }
        break;
      }
      case  -72063440: {
        if(tag.equals("layout/item_message_main_chat_0")) {
          return  R.layout.item_message_main_chat;
        }
        break;
      }
      case  -63235765: {
        if(tag.equals("layout/activity_diary_mine_0")) {
          return  R.layout.activity_diary_mine;
        }
        break;
      }
      case  -42721356: {
        if(tag.equals("layout/item_oilcard_use_0")) {
          return  R.layout.item_oilcard_use;
        }
        break;
      }
      // The labels change sign from here on. String.hashCode can overflow into negative ints, so
      // about as many tags fall on the negative side as on the positive side.
      case  30382348: {
        if(tag.equals("layout/item_diary_create_image_0")) {
          return  R.layout.item_diary_create_image;
        }
        break;
      }
      case  36118509: {
        if(tag.equals("layout/item_diary_label_manager_select_0")) {
          return  R.layout.item_diary_label_manager_select;
        }
        break;
      }
      case  123613501: {
        if(tag.equals("layout/item_charge_statistic_group_0")) {
          return  R.layout.item_charge_statistic_group;
        }
        break;
      }
      case  143693652: {
        if(tag.equals("layout/activity_chat_0")) {
          return  R.layout.activity_chat;
        }
        break;
      }
      case  155940338: {
        if(tag.equals("layout/dialog_start_end_date_0")) {
          return  R.layout.dialog_start_end_date;
        }
        break;
      }
      case  161735276: {
        if(tag.equals("layout/activity_diary_label_manager_0")) {
          return  R.layout.activity_diary_label_manager;
        }
        break;
      }
      case  238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
          return  R.layout.activity_feedback;
        }
        break;
      }
      case  261233951: {
        if(tag.equals("layout/activity_detect_0")) {
          return  R.layout.activity_detect;
        }
        break;
      }
      case  268826848: {
        if(tag.equals("layout/fragment_charge_statistic_0")) {
          return  R.layout.fragment_charge_statistic;
        }
        break;
      }
      case  277170587: {
        if(tag.equals("layout/item_chat_text_right_0")) {
          return  R.layout.item_chat_text_right;
        }
        break;
      }
      case  326435850: {
        if(tag.equals("layout/fragment_diary_0")) {
          return  R.layout.fragment_diary;
        }
        break;
      }
      case  335065446: {
        if(tag.equals("layout/item_more_simple_0")) {
          return  R.layout.item_more_simple;
        }
        break;
      }
      case  347022569: {
        if(tag.equals("layout/fragment_record_charge_0")) {
          return  R.layout.fragment_record_charge;
        }
        break;
      }
      case  394638006: {
        if(tag.equals("layout/activity_system_message_details_0")) {
          return  R.layout.activity_system_message_details;
        }
        break;
      }
      case  433887920: {
        if(tag.equals("layout/item_diary_details_comment_0")) {
          return  R.layout.item_diary_details_comment;
        }
        break;
      }
      case  479137921: {
        if(tag.equals("layout/item_diary_label_manager_other_0")) {
          return  R.layout.item_diary_label_manager_other;
        }
        break;
      }
      case  497099004: {
        if(tag.equals("layout/activity_message_system_list_0")) {
          return  R.layout.activity_message_system_list;
        }
        break;
      }
      case  511598901: {
        if(tag.equals("layout/fragment_diary_list_0")) {
          return  R.layout.fragment_diary_list;
        }
        break;
      }
      case  549079044: {
        if(tag.equals("layout/view_input_number_0")) {
          return  R.layout.view_input_number;
        }
        break;
      }
      case  576453786: {
        if(tag.equals("layout/item_charge_statistic_child_0")) {
          return  R.layout.item_charge_statistic_child;
        }
        break;
      }
      case  582098604: {
        if(tag.equals("layout/item_diary_details_image_0")) {
          return  R.layout.item_diary_details_image;
        }
        break;
      }
      case  618781121: {
        if(tag.equals("layout/activity_charge_statistic_0")) {
          return  R.layout.activity_charge_statistic;
        }
        break;
      }
      case  621186385: {
        if(tag.equals("layout/dialog_start_end_time_0")) {
          return  R.layout.dialog_start_end_time;
        }
        break;
      }
      case  631166878: {
        if(tag.equals("layout/fragment_car_details_0")) {
          return  R.layout.fragment_car_details;
        }
        break;
      }
      case  635106343: {
        if(tag.equals("layout/activity_password_reset_0")) {
          return  R.layout.activity_password_reset;
        }
        break;
      }
      case  649091312: {
        if(tag.equals("layout/activity_charge_0")) {
          return  R.layout.activity_charge;
        }
        break;
      }
      case  650142952: {
        if(tag.equals("layout/activity_gps_device_info_0")) {
          return  R.layout.activity_gps_device_info;
        }
        break;
      }
      case  727926501: {
        if(tag.equals("layout/dialog_input_text_0")) {
          return  R.layout.dialog_input_text;
        }
        break;
      }
      case  757115251: {
        if(tag.equals("layout/activity_tracking_0")) {
          return  R.layout.activity_tracking;
        }
        break;
      }
      case  768638548: {
        if(tag.equals("layout/activity_setting_notify_0")) {
          return  R.layout.activity_setting_notify;
        }
        break;
      }
      case  788299664: {
        if(tag.equals("layout/fragment_car_create_base_0")) {
          return  R.layout.fragment_car_create_base;
        }
        break;
      }
      case  792231213: {
        if(tag.equals("layout/item_diary_main_0")) {
          return  R.layout.item_diary_main;
        }
        break;
      }
      case  799759687: {
        if(tag.equals("layout/item_diary_mine_0")) {
          return  R.layout.item_diary_mine;
        }
        break;
      }
      case  946816367: {
        if(tag.equals("layout/fragment_car_use_record_0")) {
          return  R.layout.fragment_car_use_record;
        }
        break;
      }
      case  962482573: {
        if(tag.equals("layout/fragment_diary_list_for_user_0")) {
          return  R.layout.fragment_diary_list_for_user;
        }
        break;
      }
      case  968215670: {
        if(tag.equals("layout/item_update_label_0")) {
          return  R.layout.item_update_label;
        }
        break;
      }
      case  969949288: {
        if(tag.equals("layout/activity_welcome_0")) {
          return  R.layout.activity_welcome;
        }
        break;
      }
      case  1006238444: {
        if(tag.equals("layout/item_charge_0")) {
          return  R.layout.item_charge;
        }
        break;
      }
      case  1018757388: {
        if(tag.equals("layout/activity_about_us_0")) {
          return  R.layout.activity_about_us;
        }
        break;
      }
      case  1045692382: {
        if(tag.equals("layout/popup_main_menu_0")) {
          return  R.layout.popup_main_menu;
        }
        break;
      }
      // The layout item_diary_1 still gets the "_0" suffix, giving "layout/item_diary_1_0". Only
      // the full string with both numbers passes equals, so "layout/item_diary_1" returns 0.
      case  1080378495: {
        if(tag.equals("layout/item_diary_1_0")) {
          return  R.layout.item_diary_1;
        }
        break;
      }
      case  1136065887: {
        if(tag.equals("layout/fragment_diary_details_bottom_0")) {
          return  R.layout.fragment_diary_details_bottom;
        }
        break;
      }
      case  1157624351: {
        if(tag.equals("layout/item_charge_statistic_all_group_0")) {
          return  R.layout.item_charge_statistic_all_group;
        }
        break;
      }
      case  1297863657: {
        if(tag.equals("layout/fragment_user_details_0")) {
          return  R.layout.fragment_user_details;
        }
        break;
      }
      case  1346719050: {
        if(tag.equals("layout/activity_user_details_0")) {
          return  R.layout.activity_user_details;
        }
        break;
      }
      case  1443592504: {
        if(tag.equals("layout/activity_user_comment_list_0")) {
          return  R.layout.activity_user_comment_list;
        }
        break;
      }
      case  1505665486: {
        if(tag.equals("layout/fragment_message_0")) {
          return  R.layout.fragment_message;
        }
        break;
      }
      case  1518623757: {
        if(tag.equals("layout/activity_user_collect_list_0")) {
          return  R.layout.activity_user_collect_list;
        }
        break;
      }
      case  1596131809: {
        if(tag.equals("layout/item_select_charge_0")) {
          return  R.layout.item_select_charge;
        }
        break;
      }
      case  1605247190: {
        if(tag.equals("layout/activity_oilcard_manager_0")) {
          return  R.layout.activity_oilcard_manager;
        }
        break;
      }
      case  1610464636: {
        if(tag.equals("layout/item_charge_statistic_all_child_0")) {
          return  R.layout.item_charge_statistic_all_child;
        }
        break;
      }
      case  1611854752: {
        if(tag.equals("layout/activity_diary_search_0")) {
          return  R.layout.activity_diary_search;
        }
        break;
      }
      case  1643450640: {
        if(tag.equals("layout/activity_diary_create_image_0")) {
          return  R.layout.activity_diary_create_image;
        }
        break;
      }
      case  1717707326: {
        if(tag.equals("layout/activity_oil_card_use_list_0")) {
          return  R.layout.activity_oil_card_use_list;
        }
        break;
      }
      case  1765260525: {
        if(tag.equals("layout/fragment_diary_list_for_newly_0")) {
          return  R.layout.fragment_diary_list_for_newly;
        }
        break;
      }
      case  1772855133: {
        if(tag.equals("layout/activity_select_charge_0")) {
          return  R.layout.activity_select_charge;
        }
        break;
      }
      case  1887480309: {
        if(tag.equals("layout/activity_oilcard_create_0")) {
          return  R.layout.activity_oilcard_create;
        }
        break;
      }
      case  1993861059: {
        if(tag.equals("layout/activity_car_create_0")) {
          return  R.layout.activity_car_create;
        }
        break;
      }
      case  1993971853: {
        if(tag.equals("layout/fragment_charge_create_travel_0")) {
          return  R.layout.fragment_charge_create_travel;
        }
        break;
      }
      case  2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return  R.layout.activity_register;
        }
        break;
      }
      // This is the case with the largest hash. A new tag goes wherever its hash falls in this
      // rising order; putting it elsewhere changes nothing in the result, only in how easy the
      // switch is to read.
      case  2111201414: {
        if(tag.equals("layout/activity_address_look_0")) {
          return  R.layout.activity_address_look;
        }
        break;
      }
    }
    // Reached when no case's hash and equals both match, including for an empty string. Callers
    // have to treat 0 as "no layout" and must not pass it on to getDataBinder, which returns null
    // for it.
    return 0;
  }

  /**
   * Turns an index into the name stored at that position in the table. For example, 0 gives
   * "_all", 1 gives "address", and 92, the last index of the 93 names, gives "writeComment".
   */
  String convertBrIdToString(int localId) {
    // The check on both ends keeps the array read from throwing ArrayIndexOutOfBoundsException.
    // Reading sKeys.length is also what first loads InnerBrLookup and fills its table.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    // Any index outside 0 to 92, such as -1 or 93, returns null instead of throwing. Callers have
    // to handle null as "no such name".
    return null;
  }

    /**
     * A nested static holder class, so the JVM does not build the name table until
     * convertBrIdToString first touches it. The JVM runs class initialization once and does it
     * under its own lock, so the first calls from several threads still see a single, fully built
     * array.
     */
    private static class InnerBrLookup {
        /**
         * The position of each string is the number that convertBrIdToString accepts for it, so
         * the order of the entries is part of the mapping. Inserting or removing a name shifts
         * every later name to a new index. The names are sorted, with "_all" first because '_'
         * sorts before the lowercase letters.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"address"
            ,"auditTime"
            ,"buyDate"
            ,"calendar"
            ,"car"
            ,"carSize"
            ,"careUser"
            ,"cared"
            ,"charge"
            ,"checked"
            ,"clickable"
            ,"collect"
            ,"collected"
            ,"comment"
            ,"contact"
            ,"content"
            ,"describe"
            ,"device"
            ,"diary"
            ,"eHour"
            ,"eMinute"
            ,"endCal"
            ,"fromOliCard"
            ,"hasAttention"
            ,"hasData"
            ,"hasDay"
            ,"hasInput"
            ,"hasMenu"
            ,"hasNewDiary"
            ,"hasNotice"
            ,"hasReply"
            ,"hasRetract"
            ,"hasText"
            ,"hideUserInfo"
            ,"index"
            ,"insuranceTime"
            ,"intSet"
            ,"invitation"
            ,"isEdit"
            ,"item"
            ,"items"
            ,"loading"
            ,"login"
            ,"maxLength"
            ,"message"
            ,"modify"
            ,"msg"
            ,"name"
            ,"nearby"
            ,"next"
            ,"oilCard"
            ,"onClickAdd"
            ,"onClickAddressListener"
            ,"onClickDeleteListener"
            ,"onClickReceiverListener"
            ,"onClickReplyListener"
            ,"onClickSenderListener"
            ,"onItemClickListener"
            ,"open"
            ,"position"
            ,"praised"
            ,"presenter"
            ,"progress"
            ,"rail"
            ,"receive"
            ,"record"
            ,"registered"
            ,"repairTime"
            ,"sHour"
            ,"sMinute"
            ,"self"
            ,"selfCare"
            ,"selfDiary"
            ,"sendError"
            ,"sex"
            ,"showTime"
            ,"showTitle"
            ,"showTitleName"
            ,"startCal"
            ,"statType"
            ,"statistic"
            ,"taggerCar"
            ,"text"
            ,"theme"
            ,"time"
            ,"timeText"
            ,"type"
            ,"user"
            ,"userInfo"
            ,"userLabelLink"
            ,"weeks"
            ,"writeComment"
        };
    }
}
