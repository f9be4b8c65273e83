/*
 * Maps Android layout resource ids to data binding classes, so the androidx data binding library
 * can build a binding object for an inflated view. A static SparseIntArray turns each R.layout id
 * into a local constant from 1 to 23. getDataBinder switches on that constant, checks the root
 * view's tag string and constructs the matching BindingImpl. getLayoutId goes the other way,
 * turning a tag string back into an R.layout id through a HashMap, and convertBrIdToString turns a
 * numeric binding variable id into its name. collectDependencies returns the base adapters mapper
 * as the one dependency.
 */
package com.syrevel.funarty;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.databinding.ActivityWatchDrawingsBindingImpl;
import com.syrevel.funarty.databinding.ChatGameItemLayoutBindingImpl;
import com.syrevel.funarty.databinding.DialogEditGroupNameBindingImpl;
import com.syrevel.funarty.databinding.DialogUserDrawingLayoutBindingImpl;
import com.syrevel.funarty.databinding.DrawingGroupInviteLayoutBindingImpl;
import com.syrevel.funarty.databinding.DrawingGroupItemLayoutBindingImpl;
import com.syrevel.funarty.databinding.FragmentActiveGroupsBindingImpl;
import com.syrevel.funarty.databinding.FragmentChatGameBindingImpl;
import com.syrevel.funarty.databinding.FragmentDrawAndGuessHomeBindingImpl;
import com.syrevel.funarty.databinding.FragmentDrawAndGuessOneVsOneBindingImpl;
import com.syrevel.funarty.databinding.FragmentEditProfileBindingImpl;
import com.syrevel.funarty.databinding.FragmentRejectedGroupsBindingImpl;
import com.syrevel.funarty.databinding.FragmentUserProfileBindingImpl;
import com.syrevel.funarty.databinding.FragmentUserSelectionBindingImpl;
import com.syrevel.funarty.databinding.ItemPreviousDrawingsAdapterBindingImpl;
import com.syrevel.funarty.databinding.ListItemAlphabetViewBindingImpl;
import com.syrevel.funarty.databinding.ListItemBarUserModelBindingImpl;
import com.syrevel.funarty.databinding.ListItemDrawingReferenceBindingImpl;
import com.syrevel.funarty.databinding.ListItemSimpleUserDetailsBindingImpl;
import com.syrevel.funarty.databinding.ListItemUserDetailsLayoutBindingImpl;
import com.syrevel.funarty.databinding.ListItemUserSelectionLayoutBindingImpl;
import com.syrevel.funarty.databinding.TopChatGameItemBindingImpl;
import com.syrevel.funarty.databinding.ViewUserDetailsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYWATCHDRAWINGS = 1;

  private static final int LAYOUT_CHATGAMEITEMLAYOUT = 2;

  private static final int LAYOUT_DIALOGEDITGROUPNAME = 3;

  private static final int LAYOUT_DIALOGUSERDRAWINGLAYOUT = 4;

  private static final int LAYOUT_DRAWINGGROUPINVITELAYOUT = 5;

  private static final int LAYOUT_DRAWINGGROUPITEMLAYOUT = 6;

  private static final int LAYOUT_FRAGMENTACTIVEGROUPS = 7;

  private static final int LAYOUT_FRAGMENTCHATGAME = 8;

  private static final int LAYOUT_FRAGMENTDRAWANDGUESSHOME = 9;

  private static final int LAYOUT_FRAGMENTDRAWANDGUESSONEVSONE = 10;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 11;

  private static final int LAYOUT_FRAGMENTREJECTEDGROUPS = 12;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 13;

  private static final int LAYOUT_FRAGMENTUSERSELECTION = 14;

  private static final int LAYOUT_ITEMPREVIOUSDRAWINGSADAPTER = 15;

  private static final int LAYOUT_LISTITEMALPHABETVIEW = 16;

  private static final int LAYOUT_LISTITEMBARUSERMODEL = 17;

  private static final int LAYOUT_LISTITEMDRAWINGREFERENCE = 18;

  private static final int LAYOUT_LISTITEMSIMPLEUSERDETAILS = 19;

  private static final int LAYOUT_LISTITEMUSERDETAILSLAYOUT = 20;

  private static final int LAYOUT_LISTITEMUSERSELECTIONLAYOUT = 21;

  private static final int LAYOUT_TOPCHATGAMEITEM = 22;

  private static final int LAYOUT_VIEWUSERDETAILSLAYOUT = 23;

  /**
   * Initial capacity 23 matches the 23 layouts put in the static block below; the table is filled
   * once at class load and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Keys are R.layout resource ids and values are the local constants; adding a layout needs an
    // entry here, a case in getDataBinder and a tag in InnerLayoutIdLookup, or it silently returns
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_drawings, LAYOUT_ACTIVITYWATCHDRAWINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_game_item_layout, LAYOUT_CHATGAMEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_group_name, LAYOUT_DIALOGEDITGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_drawing_layout, LAYOUT_DIALOGUSERDRAWINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawing_group_invite_layout, LAYOUT_DRAWINGGROUPINVITELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawing_group_item_layout, LAYOUT_DRAWINGGROUPITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_groups, LAYOUT_FRAGMENTACTIVEGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_game, LAYOUT_FRAGMENTCHATGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_draw_and_guess_home, LAYOUT_FRAGMENTDRAWANDGUESSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_draw_and_guess_one_vs_one, LAYOUT_FRAGMENTDRAWANDGUESSONEVSONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rejected_groups, LAYOUT_FRAGMENTREJECTEDGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_selection, LAYOUT_FRAGMENTUSERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_previous_drawings_adapter, LAYOUT_ITEMPREVIOUSDRAWINGSADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_alphabet_view, LAYOUT_LISTITEMALPHABETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bar_user_model, LAYOUT_LISTITEMBARUSERMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_drawing_reference, LAYOUT_LISTITEMDRAWINGREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_simple_user_details, LAYOUT_LISTITEMSIMPLEUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user_details_layout, LAYOUT_LISTITEMUSERDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user_selection_layout, LAYOUT_LISTITEMUSERSELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_chat_game_item, LAYOUT_TOPCHATGAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_details_layout, LAYOUT_VIEWUSERDETAILSLAYOUT);
  }

  /**
   * Returns null when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, throws RuntimeException when
   * the view has no tag, and throws IllegalArgumentException when the tag is not the expected
   * "layout/<name>_0" string. Example: R.layout.fragment_chat_game maps to 8, and the tag must
   * equal "layout/fragment_chat_game_0" for a FragmentChatGameBindingImpl to be returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 for any unknown id, since no key is ever mapped to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so a missing tag fails the same way for every
      // known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWATCHDRAWINGS: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison and reaches the throw below.
          if ("layout/activity_watch_drawings_0".equals(tag)) {
            return new ActivityWatchDrawingsBindingImpl(component, view);
          }
          // Any tag other than the single accepted one ends here, and the message includes the
          // received tag.
          throw new IllegalArgumentException("The tag for activity_watch_drawings is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATGAMEITEMLAYOUT: {
          if ("layout/chat_game_item_layout_0".equals(tag)) {
            return new ChatGameItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_game_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITGROUPNAME: {
          if ("layout/dialog_edit_group_name_0".equals(tag)) {
            return new DialogEditGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERDRAWINGLAYOUT: {
          if ("layout/dialog_user_drawing_layout_0".equals(tag)) {
            return new DialogUserDrawingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_drawing_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWINGGROUPINVITELAYOUT: {
          if ("layout/drawing_group_invite_layout_0".equals(tag)) {
            return new DrawingGroupInviteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawing_group_invite_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWINGGROUPITEMLAYOUT: {
          if ("layout/drawing_group_item_layout_0".equals(tag)) {
            return new DrawingGroupItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawing_group_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVEGROUPS: {
          if ("layout/fragment_active_groups_0".equals(tag)) {
            return new FragmentActiveGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_active_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATGAME: {
          if ("layout/fragment_chat_game_0".equals(tag)) {
            return new FragmentChatGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWANDGUESSHOME: {
          if ("layout/fragment_draw_and_guess_home_0".equals(tag)) {
            return new FragmentDrawAndGuessHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draw_and_guess_home is invalid. Received: " + tag);
        }
        // Each case accepts only the "_0" tag; a view tagged with any other suffix for the same
        // layout is rejected.
        case  LAYOUT_FRAGMENTDRAWANDGUESSONEVSONE: {
          if ("layout/fragment_draw_and_guess_one_vs_one_0".equals(tag)) {
            return new FragmentDrawAndGuessOneVsOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draw_and_guess_one_vs_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROFILE: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREJECTEDGROUPS: {
          if ("layout/fragment_rejected_groups_0".equals(tag)) {
            return new FragmentRejectedGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rejected_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPROFILE: {
          if ("layout/fragment_user_profile_0".equals(tag)) {
            return new FragmentUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSELECTION: {
          if ("layout/fragment_user_selection_0".equals(tag)) {
            return new FragmentUserSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIOUSDRAWINGSADAPTER: {
          if ("layout/item_previous_drawings_adapter_0".equals(tag)) {
            return new ItemPreviousDrawingsAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_previous_drawings_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALPHABETVIEW: {
          if ("layout/list_item_alphabet_view_0".equals(tag)) {
            return new ListItemAlphabetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_alphabet_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBARUSERMODEL: {
          if ("layout/list_item_bar_user_model_0".equals(tag)) {
            return new ListItemBarUserModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bar_user_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDRAWINGREFERENCE: {
          if ("layout/list_item_drawing_reference_0".equals(tag)) {
            return new ListItemDrawingReferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_drawing_reference is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSIMPLEUSERDETAILS: {
          if ("layout/list_item_simple_user_details_0".equals(tag)) {
            return new ListItemSimpleUserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSERDETAILSLAYOUT: {
          if ("layout/list_item_user_details_layout_0".equals(tag)) {
            return new ListItemUserDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSERSELECTIONLAYOUT: {
          if ("layout/list_item_user_selection_layout_0".equals(tag)) {
            return new ListItemUserSelectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_selection_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPCHATGAMEITEM: {
          if ("layout/top_chat_game_item_0".equals(tag)) {
            return new TopChatGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for top_chat_game_item is invalid. Received: " + tag);
        }
        // Last of the 23 cases; each constant from 1 to 23 has a case that either returns a
        // binding or throws.
        case  LAYOUT_VIEWUSERDETAILSLAYOUT: {
          if ("layout/view_user_details_layout_0".equals(tag)) {
            return new ViewUserDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_details_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, because every known id returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Null or empty arrays return null right away. For a known layout only views[0] must carry a
   * tag, and the switch below has no cases, so every call that passes the tag check also returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or for a tag not in InnerLayoutIdLookup. Otherwise it returns the
   * R.layout id; for example "layout/top_chat_game_item_0" gives R.layout.top_chat_game_item.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map returns null for an unknown tag, and the next line turns that into 0 before
    // unboxing, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id not in InnerBrLookup. Example: 5 gives "drawingGroup" and 0 gives
   * "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, so callers may change it without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested static holder, so the id-to-name table is built the first time convertBrIdToString
   * reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Ids run from 0 to 21 with no gaps, so 22 entries fill the capacity of 23, and any id
      // outside that range maps to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "numGroups");
      sKeys.put(2, "chatItem");
      sKeys.put(3, "fastestDrawing");
      sKeys.put(4, "barUserModel");
      sKeys.put(5, "drawingGroup");
      sKeys.put(6, "showScore");
      sKeys.put(7, "userScore");
      sKeys.put(8, "chatDrawingDetails");
      sKeys.put(9, "userDrawingGroups");
      sKeys.put(10, "drawingReference");
      sKeys.put(11, "bestDrawing");
      sKeys.put(12, "isAnonymous");
      sKeys.put(13, "isDownloadingMessages");
      sKeys.put(14, "pendingGames");
      sKeys.put(15, "letter");
      sKeys.put(16, "areDrawingsAvailable");
      sKeys.put(17, "isSelected");
      sKeys.put(18, "drawing");
      sKeys.put(19, "position");
      sKeys.put(20, "user");
      sKeys.put(21, "firebaseUser");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag string accepted there,
   * and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP takes as its key, so the two
   * directions stay consistent only if both are edited together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_watch_drawings_0", com.syrevel.funarty.R.layout.activity_watch_drawings);
      sKeys.put("layout/chat_game_item_layout_0", com.syrevel.funarty.R.layout.chat_game_item_layout);
      sKeys.put("layout/dialog_edit_group_name_0", com.syrevel.funarty.R.layout.dialog_edit_group_name);
      sKeys.put("layout/dialog_user_drawing_layout_0", com.syrevel.funarty.R.layout.dialog_user_drawing_layout);
      sKeys.put("layout/drawing_group_invite_layout_0", com.syrevel.funarty.R.layout.drawing_group_invite_layout);
      sKeys.put("layout/drawing_group_item_layout_0", com.syrevel.funarty.R.layout.drawing_group_item_layout);
      sKeys.put("layout/fragment_active_groups_0", com.syrevel.funarty.R.layout.fragment_active_groups);
      sKeys.put("layout/fragment_chat_game_0", com.syrevel.funarty.R.layout.fragment_chat_game);
      sKeys.put("layout/fragment_draw_and_guess_home_0", com.syrevel.funarty.R.layout.fragment_draw_and_guess_home);
      sKeys.put("layout/fragment_draw_and_guess_one_vs_one_0", com.syrevel.funarty.R.layout.fragment_draw_and_guess_one_vs_one);
      sKeys.put("layout/fragment_edit_profile_0", com.syrevel.funarty.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_rejected_groups_0", com.syrevel.funarty.R.layout.fragment_rejected_groups);
      sKeys.put("layout/fragment_user_profile_0", com.syrevel.funarty.R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_user_selection_0", com.syrevel.funarty.R.layout.fragment_user_selection);
      sKeys.put("layout/item_previous_drawings_adapter_0", com.syrevel.funarty.R.layout.item_previous_drawings_adapter);
      sKeys.put("layout/list_item_alphabet_view_0", com.syrevel.funarty.R.layout.list_item_alphabet_view);
      sKeys.put("layout/list_item_bar_user_model_0", com.syrevel.funarty.R.layout.list_item_bar_user_model);
      sKeys.put("layout/list_item_drawing_reference_0", com.syrevel.funarty.R.layout.list_item_drawing_reference);
      sKeys.put("layout/list_item_simple_user_details_0", com.syrevel.funarty.R.layout.list_item_simple_user_details);
      sKeys.put("layout/list_item_user_details_layout_0", com.syrevel.funarty.R.layout.list_item_user_details_layout);
      sKeys.put("layout/list_item_user_selection_layout_0", com.syrevel.funarty.R.layout.list_item_user_selection_layout);
      sKeys.put("layout/top_chat_game_item_0", com.syrevel.funarty.R.layout.top_chat_game_item);
      sKeys.put("layout/view_user_details_layout_0", com.syrevel.funarty.R.layout.view_user_details_layout);
    }
  }
}
