/*
 * Checks CameraUtils helpers under Robolectric. The tests cover the marker angle computed from
 * four corner points and the answer letter chosen from that angle. They also cover string-only
 * matching of card ids, the empty result store, and finding a card's cell in a table built by
 * RNCustomView.createCardDesign.
 */
package com.calsalin.artag_lib;

import android.app.Application;
import android.widget.TableLayout;

import com.renlelio.R;
import com.renlelio.multiview.RNCustomView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
  /**
   * Loads OpenCV, then packs four (x, y) corners into a 1x4 two-channel float Mat and reads the
   * angle of the marker at index 0.
   */
  private static int angle(double... corners) {
    OpenCVLoader.initDebug();
    Mat corner = new Mat(1, 4, CvType.CV_32FC2);
    corner.put(0, 0, corners);
    return CameraUtils.onCalculateAngle(corner, 0);
  }

  @Test
  public void markerRotationGivesTheAnswerAndBordersGiveNone() {
    // Corners listed top-left first read 0. Starting one corner later, at top-right, reads 90, and
    // starting at bottom-left reads 270. A top edge tilted by half a pixel over 100 is expected as
    // 360, not 0.
    assertEquals(0, angle(0, 0, 10, 0, 10, 10, 0, 10));
    assertEquals(90, angle(10, 0, 10, 10, 0, 10, 0, 0));
    assertEquals(270, angle(0, 10, 0, 0, 10, 0, 10, 10));
    assertEquals(360, angle(0, 0, 100, -0.5, 100, 100, 0, 100));

    // Each diagonal border gives an empty answer. At each tested border the angle just below keeps
    // the lower letter and the one two degrees past picks the next: 44 is A, 45 none, 47 B, and
    // 316 none, 317 A.
    String[] answers = {"A", "A", "A", "B", "B", "C", "C", "D", "D", "", "", "", ""};
    int[] angles = {0, 44, 317, 47, 134, 137, 224, 227, 314, 45, 135, 226, 316};
    for (int i = 0; i < angles.length; i++) {
      assertEquals("angle " + angles[i], answers[i], CameraUtils.onFindObjectiveOptions(angles[i], 1));
    }
  }

  @Test
  public void cardIdsMatchOnlyAsStrings() throws JSONException {
    // The stored id must be a string; the number 5 does not match "5".
    assertTrue(CameraUtils.hasValue(new JSONArray("[{\"card_id\":\"5\"}]"), "card_id", "5"));
    assertFalse(CameraUtils.hasValue(new JSONArray("[{\"card_id\":5}]"), "card_id", "5"));
  }

  @Test
  public void cardResultsAreNullWhenNothingIsStored() {
    // Each test gets a fresh application, so nothing has been stored yet.
    assertNull(CameraUtils.getCardResults(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void cardCellIsFoundForIdsBelowEqualToAndAboveTheRowSize() throws JSONException {
    Application context = RuntimeEnvironment.getApplication();
    JSONArray cards = new JSONArray();
    for (int id = 1; id <= 12; id++) {
      cards.put(new JSONObject().put("card_id", String.valueOf(id)));
    }
    TableLayout table = new TableLayout(context);
    // Twelve cards laid out five per row.
    RNCustomView.createCardDesign(context, cards, table, null, R.drawable.round_button, 5);

    assertEquals("3", CameraUtils.getCardViewIDnew(table, 3, 5, cards, 3, 2).getText());
    assertEquals("5", CameraUtils.getCardViewIDnew(table, 5, 5, cards, 5, 4).getText());
    assertEquals("12", CameraUtils.getCardViewIDnew(table, 12, 5, cards, 12, 11).getText());
    // An id past the twelve cards finds no cell, while an id of 20 with 17 as the last argument is
    // expected to land on the first cell.
    assertNull(CameraUtils.getCardViewIDnew(table, 13, 5, cards, 13, 12));
    assertEquals("1", CameraUtils.getCardViewIDnew(table, 20, 5, cards, 20, 17).getText());
  }
}
