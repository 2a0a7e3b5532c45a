/*
 * Static methods build the widgets of a camera overlay: a numbered card grid, attendance and
 * standard panels with their labels, four answer-option bubbles, and round scan and save buttons.
 * createCardDesign fills a table, and each other method returns a new view with
 * RelativeLayout.LayoutParams already set and, in most cases, a fixed resource id, ready to add to
 * a RelativeLayout. Several methods take an earlier view and anchor to its id with RIGHT_OF, so
 * the anchor must be built first: AttendanceLayout before StandardLayout, ScanCardButton before
 * CorrectAnsLayout, and options A, B, C and D in that order.
 */
package com.renlelio.multiview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.react.uimanager.ThemedReactContext;
import com.renlelio.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own, so every method is static and can be used without an instance.
 */
public class RNCustomView extends RelativeLayout {
  
  public RNCustomView(Context context) {
    super(context);
  }

  /**
   * Fills cardsLayout with one numbered TextView per entry in mData, starting a new TableRow every
   * cardsPerRow cards. For example, 12 cards with cardsPerRow 5 give rows of 5, 5 and 2. cardsPerRow
   * must be positive; zero throws inside the loop, the catch swallows it, and no card is added.
   * Any failure stops the loop but keeps the cards already added.
   */
  public static void createCardDesign(Context context, JSONArray mData, TableLayout cardsLayout, TableRow tr, int cardBackground, int cardsPerRow){
    try {
      for (int i = 0; i < mData.length(); i++) {
        JSONObject object = mData.getJSONObject(i);
        // A new row opens at i = 0, 5 and 10 when cardsPerRow is 5, so the first card always
        // starts a fresh row that is added to cardsLayout.
        if ((i % cardsPerRow) == 0) {
          tr = new TableRow(context);
          // The same padding is set again for every new row, so the result is the same as setting
          // it once.
          cardsLayout.setPadding(10, 30, 30, 10);
          cardsLayout.addView(tr);
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.buttonStyleSmall, typedValue, true);
        // Each card wraps the context's theme in a ContextThemeWrapper, and the calls below then
        // set its look directly.
        TextView txtId = new TextView(new ContextThemeWrapper(context, theme));
        txtId.setText(object.getString("card_id"));
        // card_id is also the view id, so it must be decimal integer text: "7" gives id 7, while
        // "A7" throws NumberFormatException, which the catch turns into stopping the loop. Two
        // cards with the same card_id get the same id, and a lookup by that id finds only one of
        // them.
        txtId.setId(Integer.parseInt(object.getString("card_id")));
        txtId.setTextColor(Color.WHITE);
        txtId.setGravity(Gravity.CENTER);
        Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
        txtId.setTypeface(typeFaceFont);
        // setMinHeight and setMinWidth take pixels, so each card is at least 55 by 55 px, and a
        // longer id widens it.
        txtId.setMinHeight(55);
        txtId.setMinWidth(55);
        // cardBackground is a drawable resource id, so each caller picks the card background.
        txtId.setBackgroundResource(cardBackground);
        tr.addView(txtId);
      }
    }catch(Exception ex){
      Log.d("RNCustomView", Objects.requireNonNull(ex.getMessage()));
    }
  }

  /**
   * Returns an empty table for createCardDesign to fill. ALIGN_PARENT_END puts it on the parent's
   * end edge, which is the right edge in left-to-right layouts. The fixed id card_design_id means
   * two tables made here under one parent share an id.
   */
  public static TableLayout CardsDesignTableLayout(Context context){
    TableLayout cardsLayout = new TableLayout(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
    cardsLayout.setId(R.id.card_design_id);
    cardsLayout.setLayoutParams(layoutParams);
    return cardsLayout;
  }

  /**
   * attendanceLayout must already have an id and share this view's RelativeLayout parent.
   * Otherwise the RIGHT_OF rule has nothing to anchor to.
   */
  public static RelativeLayout StandardLayout(Context context, RelativeLayout attendanceLayout){
    RelativeLayout standardLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMarginStart(35);
    layoutParams.setMargins(0, 0, 0, 18);
    // The bottom rule and the 18 px bottom margin match AttendanceLayout, so the two panels share
    // a bottom edge.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, attendanceLayout.getId());
    standardLayout.setLayoutParams(layoutParams);
    standardLayout.setId(R.id.standard_layout_id);
    return standardLayout;
  }

  /**
   * Bottom-aligned panel whose id is what StandardLayout's RIGHT_OF rule points at, so create it
   * first.
   */
  public static RelativeLayout AttendanceLayout(Context context){
    RelativeLayout attendanceLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMarginStart(30);
    layoutParams.setMargins(0, 0, 0, 18);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    attendanceLayout.setLayoutParams(layoutParams);
    attendanceLayout.setId(R.id.attendance_layout_id);
    return attendanceLayout;
  }

  /**
   * Centered in its parent with id standard_label_id; it has no text until the caller sets some.
   */
  public static TextView StandardLabel(Context context){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    standardTextView.setLayoutParams(layoutParams);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setGravity(Gravity.CENTER_VERTICAL);
    standardTextView.setId(R.id.standard_label_id);
    return standardTextView;
  }

  /**
   * Centered like StandardLabel, but the 90 px bottom padding lifts its text above the middle, so
   * it sits higher than a label centered in the same parent. Unlike the label it gets no id.
   */
  public static TextView StandardName(Context context){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    standardTextView.setLayoutParams(layoutParams);
    standardTextView.setPadding(0, 0, 0, 90);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setGravity(Gravity.CENTER_VERTICAL);
    return standardTextView;
  }

  /**
   * scanCardBtn must already have its id (ScanCardButton sets it) for RIGHT_OF to resolve.
   */
  public static RelativeLayout CorrectAnsLayout(Context context, ImageButton scanCardBtn){
    RelativeLayout correctAnsLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    // 60 px on the left keeps a gap after the scan button, and 40 px lifts the panel off the
    // bottom edge.
    layoutParams.setMargins(60, 0, 0, 40);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, scanCardBtn.getId());
    correctAnsLayout.setLayoutParams(layoutParams);
    return correctAnsLayout;
  }

  /**
   * First of the option chain. It has no position rule, so in a RelativeLayout it sits at the
   * parent's top-start corner, moved in by the 40 px start margin. Its id is set here so
   * OptionBView can anchor to it.
   */
  public static TextView OptionAView(ThemedReactContext context){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    // The margin goes onto the params before setLayoutParams, so the view receives it.
    layoutParams.setMarginStart(40);
    standardTextView.setTextSize(25f);
    standardTextView.setBackgroundResource(R.drawable.option_round);
    standardTextView.setGravity(Gravity.CENTER);
    standardTextView.setLayoutParams(layoutParams);
    standardTextView.setId(R.id.option_A_view_id);
    return standardTextView;
  }

  /**
   * optionA must already carry its id, as the view from OptionAView does, and share the same
   * parent for RIGHT_OF to place B after it.
   */
  public static TextView OptionBView(ThemedReactContext context, TextView optionA){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    standardTextView.setLayoutParams(layoutParams);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    // These edits come after setLayoutParams, but they change the same params object the view now
    // holds, so they take effect at the next layout.
    layoutParams.setMarginStart(40);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, optionA.getId());
    standardTextView.setTextSize(25f);
    standardTextView.setGravity(Gravity.CENTER);
    standardTextView.setBackgroundResource(R.drawable.option_round);
    standardTextView.setId(R.id.option_B_view_id);
    return standardTextView;
  }

  /**
   * Same pattern one step further: C sits right of B and D right of C, each with a 40 px gap, so A
   * to D read left to right in one row.
   */
  public static TextView OptionCView(ThemedReactContext context, TextView optionB){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, optionB.getId());
    layoutParams.setMarginStart(40);
    standardTextView.setLayoutParams(layoutParams);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setTextSize(25f);
    standardTextView.setGravity(Gravity.CENTER);
    standardTextView.setBackgroundResource(R.drawable.option_round);
    standardTextView.setId(R.id.option_C_view_id);
    return standardTextView;
  }

  public static TextView OptionDView(ThemedReactContext context, TextView optionC){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, optionC.getId());
    layoutParams.setMarginStart(40);
    standardTextView.setLayoutParams(layoutParams);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setTextSize(25f);
    standardTextView.setGravity(Gravity.CENTER);
    standardTextView.setBackgroundResource(R.drawable.option_round);
    standardTextView.setId(R.id.option_D_view_id);
    return standardTextView;
  }

  /**
   * Centered label with id attendance_total_id; like StandardLabel it gets no text here.
   */
  public static TextView AttendanceTotalLabel(Context context){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    standardTextView.setLayoutParams(layoutParams);
    standardTextView.setTypeface(Typeface.DEFAULT_BOLD);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setGravity(Gravity.CENTER_VERTICAL);
    standardTextView.setId(R.id.attendance_total_id);
    return standardTextView;
  }

  /**
   * The fixed 100 px width with both center gravity and center text alignment keeps a count of one
   * or three digits centered. The 90 px bottom padding raises it above a centered label, as in
   * StandardName.
   */
  public static TextView AttendanceTotalCount(Context context){
    TextView standardTextView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    standardTextView.setPadding(10, 0, 10, 90);
    standardTextView.setLayoutParams(layoutParams);
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    standardTextView.setTypeface(typeFaceFont);
    standardTextView.setWidth(100);
    standardTextView.setTextColor(Color.WHITE);
    standardTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    standardTextView.setGravity(Gravity.CENTER);
    standardTextView.setId(R.id.attendance_total_count_id);
    return standardTextView;
  }

  /**
   * Round camera button whose id scan_card_id is set here, so CorrectAnsLayout can place itself to
   * its right.
   */
  public static ImageButton ScanCardButton(Context context){
    ImageButton imageButton = new ImageButton(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    layoutParams.setMarginEnd(15);
    layoutParams.setMargins(0, 0, 0, 25);
    // The params only wrap content, so the 40 px padding on each side sets how much circle shows
    // around the camera icon.
    imageButton.setPadding(40, 40, 40, 40);
    imageButton.setLayoutParams(layoutParams);
    imageButton.setId(R.id.scan_card_id);
    imageButton.setImageResource(android.R.drawable.ic_menu_camera);
    imageButton.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_button));
    return imageButton;
  }

  /**
   * Pinned to the parent's bottom end corner. With only 8 px padding, less background surrounds
   * its icon than around the scan button's.
   */
  public static ImageButton SaveCardButton(Context context){
    ImageButton imageButton = new ImageButton(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
    imageButton.setId(R.id.save_card_id);
    imageButton.setPadding(8, 8, 8, 8);
    layoutParams.setMarginEnd(50);
    layoutParams.setMargins(0, 0, 0, 25);
    imageButton.setLayoutParams(layoutParams);
    imageButton.setImageResource(android.R.drawable.ic_menu_save);
    imageButton.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_save_button));
    return imageButton;
  }

}
