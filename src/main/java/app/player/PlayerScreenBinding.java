/*
 * Holds direct references to the views of one player screen layout, so callers can reach them as
 * fields instead of searching the view tree again. The static bind method looks up each child of a
 * given root view by resource ID, in a fixed order, and casts it to its expected type. It passes
 * all of them to the constructor, or it stops at the first required view that is absent and throws
 * with that view's resource name. Most lookups are required; a few are optional and may leave a
 * field null, and some required ones are checked but not stored. The constructor only copies its
 * arguments into final fields, so a binding never changes after bind returns it.
 */
package app.player;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.R;
import com.dralera.client.ui.common.VodSpritePreviewView;
import com.dralera.client.ui.live.ChannelFocusRecyclerView;

import util.ChannelLabels;

/**
 * Every field is public and final and is set once in the constructor. After bind, nearly all
 * fields are non-null, because bind refuses to build an instance when a required view is absent.
 * The exceptions are iconF, contentLayoutD, horizontalScrollQ, textN1 and textV2, whose lookups
 * are not checked, so code reading those five must test for null. Several views that bind
 * requires, such as the one under R.id.switch_label_b, have no field here at all.
 */
public final class PlayerScreenBinding {
  /**
   * Not found by ID. bind stores the root view it was given, cast to FrameLayout, so the layout's
   * top element must be a FrameLayout. Otherwise bind fails with a ClassCastException at its last
   * step, after every child lookup has already succeeded.
   */
  public final FrameLayout rootFrame;

  /**
   * The first view bind looks for. If it is absent, the exception names R.id.header_layout even
   * when later views are also missing, because the lookups stop at the first required miss.
   */
  public final LinearLayout headerLayout;

  /**
   * Typed as plain View. bind stores the lookup result without any cast, so a view of any class
   * carrying R.id.header_divider is accepted.
   */
  public final View headerDivider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView durationText;

  public final TextView ratingText;

  public final TextView yearText;

  public final TextView genreText;

  public final TextView castText;

  public final TextView directorText;

  public final TextView languageText;

  public final TextView countryText;

  /**
   * bind casts the result for R.id.back_button to ImageButton, so a plain ImageView under that ID
   * would throw ClassCastException rather than the missing-view exception.
   */
  public final ImageButton backButton;

  public final ImageButton favoriteButton;

  public final TextView descriptionText;

  public final TextView castLabelText;

  public final TextView castValueText;

  public final TextView trailerLabelText;

  public final TextView trailerText;

  public final TextView seasonText;

  public final TextView episodeText;

  public final TextView progressText;

  public final TextView speedText;

  public final TextView qualityText;

  public final TextView audioText;

  public final TextView subtitleLabelText;

  public final TextView subtitleValueText;

  public final LinearLayout detailsLayout;

  public final ScrollView detailsScroll;

  public final LinearLayout actionsLayout;

  /**
   * Like headerDivider, the five action dividers and optionDividerM are stored as plain View with
   * no cast, so they only need to exist under their IDs.
   */
  public final View actionDividerF;

  public final View actionDividerG;

  public final View actionDividerH;

  public final View actionDividerI;

  public final View actionDividerJ;

  public final LinearLayout optionsLayoutK;

  public final LinearLayout optionsLayoutL;

  public final View optionDividerM;

  public final LinearLayout optionsLayoutN;

  public final LinearLayout optionsLayoutO;

  public final LinearLayout optionsLayoutP;

  /**
   * Cast to EditText in bind. A TextView that is not an EditText under R.id.search_input fails at
   * the cast, not at the null check.
   */
  public final EditText searchInput;

  public final FrameLayout leftFrame;

  public final FrameLayout centerFrame;

  public final FrameLayout rightFrame;

  public final LinearLayout controlsLayout;

  public final ImageView iconV;

  public final ImageView iconW;

  public final FrameLayout bottomFrame;

  public final TextView bottomText;

  public final LinearLayout bottomLayout;

  /**
   * switchA and switchLabelA are both required. Between them in bind, a third view under
   * R.id.switch_label_b must also exist, but it is not stored.
   */
  public final SwitchCompat switchA;

  public final TextView switchLabelA;

  public final LinearLayout switchRowC;

  public final TextView switchTextD;

  public final LinearLayout switchRowE;

  public final SwitchCompat switchF;

  public final TextView switchLabelG;

  public final TextView switchValueH;

  public final LinearLayout switchRowI;

  public final TextView switchTextJ;

  public final LinearLayout switchRowK;

  public final SwitchCompat switchL;

  public final TextView switchLabelM;

  public final TextView switchValueN;

  public final LinearLayout switchRowO;

  public final SwitchCompat switchP;

  public final TextView switchLabelQ;

  public final TextView switchValueR;

  public final LinearLayout switchRowS;

  public final TextView switchTextT;

  public final LinearLayout rowLayoutU;

  public final TextView rowTextV;

  public final LinearLayout rowLayoutW;

  public final LinearLayout rowLayoutX;

  public final TextView rowTextY;

  public final TextView rowTextZ;

  public final ScrollView scrollPanel;

  public final TextView panelText;

  /**
   * iconC, iconD and iconE are required lookups. iconF, declared below, is the one image field
   * bind may leave null.
   */
  public final ImageView iconC;

  public final ImageView iconD;

  public final ImageView iconE;

  /**
   * May be null. bind looks it up from R.id.icon_f without a null check, so a layout lacking that
   * ID still binds and leaves this field null.
   */
  public final ImageView iconF;

  public final ImageView iconG;

  public final LinearLayout sectionLayoutH;

  public final LinearLayout sectionLayoutI;

  public final LinearLayout sectionLayoutJ;

  public final LinearLayout sectionLayoutK;

  public final LinearLayout sectionLayoutL;

  public final LinearLayout sectionLayoutM;

  public final LinearLayout sectionLayoutN;

  public final LinearLayout sectionLayoutO;

  public final LinearLayout sectionLayoutP;

  public final LinearLayout sectionLayoutQ;

  public final LinearLayout sectionLayoutR;

  public final LinearLayout sectionLayoutS;

  public final LinearLayout sectionLayoutT;

  public final FrameLayout frameLayoutU;

  public final LinearLayout sectionLayoutV;

  public final ImageView iconW0;

  public final FrameLayout frameLayoutX;

  public final ProgressBar loadingBarY;

  public final ProgressBar loadingBarZ;

  public final ProgressBar loadingBarA;

  public final ProgressBar loadingBarB;

  /**
   * A media3 PlayerView found like any other required view. Nothing in this class attaches a
   * player to it or configures it.
   */
  public final PlayerView playerView;

  /**
   * May be null. bind looks up R.id.content_layout_d without a check, unlike contentLayoutE
   * through contentLayoutM, which are all required.
   */
  public final LinearLayout contentLayoutD;

  public final LinearLayout contentLayoutE;

  public final LinearLayout contentLayoutF;

  public final LinearLayout contentLayoutG;

  public final LinearLayout contentLayoutH;

  public final LinearLayout contentLayoutI;

  public final LinearLayout contentLayoutJ;

  public final LinearLayout contentLayoutK;

  public final LinearLayout contentLayoutL;

  public final LinearLayout contentLayoutM;

  public final RecyclerView recyclerViewN;

  /**
   * Declared with the app's own ChannelFocusRecyclerView type rather than plain RecyclerView. The
   * view under R.id.channel_recycler_view must be that class or a subclass, or the cast in bind
   * throws.
   */
  public final ChannelFocusRecyclerView channelRecyclerView;

  public final RecyclerView recyclerViewP;

  /**
   * May be null. Its lookup from R.id.horizontal_scroll_q is unchecked, while horizontalScrollR
   * and horizontalScrollS must exist.
   */
  public final HorizontalScrollView horizontalScrollQ;

  public final HorizontalScrollView horizontalScrollR;

  public final HorizontalScrollView horizontalScrollS;

  public final View dividerT;

  public final LinearLayout layoutU;

  /**
   * Filled from R.id.text_v. The digit suffix in this and the following text fields is not part of
   * the resource ID, and from textJ1 onward the field letters no longer match the ID letters.
   */
  public final TextView textV1;

  public final TextView textW1;

  public final TextView textX1;

  public final TextView textY1;

  public final TextView textZ1;

  public final TextView textA1;

  public final TextView textB1;

  public final TextView textC1;

  public final TextView textD1;

  public final TextView textE1;

  public final TextView textF1;

  public final TextView textG1;

  public final TextView textH1;

  public final TextView textI1;

  /**
   * Filled from R.id.text_m, not from a text_j ID. textK1, textL1 and textM1 likewise come from
   * R.id.text_n, R.id.text_o and R.id.text_p.
   */
  public final TextView textJ1;

  public final TextView textK1;

  public final TextView textL1;

  public final TextView textM1;

  /**
   * Filled from R.id.text_k without a null check, so it may be null. textO1 comes from R.id.text_l
   * and textP1 from R.id.text_j.
   */
  public final TextView textN1;

  public final TextView textO1;

  public final TextView textP1;

  public final TextView textQ1;

  public final TextView textR1;

  public final TextView textS1;

  public final TextView textT1;

  public final TextView textU1;

  /**
   * May be null. Its lookup from R.id.text_v2 is unchecked, while textW2 through textZ2 are
   * required.
   */
  public final TextView textV2;

  public final TextView textW2;

  public final TextView textX2;

  public final TextView textY2;

  public final TextView textZ2;

  /**
   * Filled from R.id.divider_a and stored as plain View without a cast. layoutB2 and layoutC2 come
   * from R.id.layout_b and R.id.layout_c.
   */
  public final View dividerA2;

  public final LinearLayout layoutB2;

  public final LinearLayout layoutC2;

  /**
   * The last required lookup in bind, so its absence is reported only when every earlier required
   * view exists.
   */
  public final VodSpritePreviewView spritePreviewView;

  public PlayerScreenBinding(FrameLayout rootFrame, LinearLayout headerLayout, View headerDivider,
      TextView titleText, TextView subtitleText, TextView durationText, TextView ratingText,
      TextView yearText, TextView genreText, TextView castText, TextView directorText,
      TextView languageText, TextView countryText, ImageButton backButton,
      ImageButton favoriteButton, TextView descriptionText, TextView castLabelText,
      TextView castValueText, TextView trailerLabelText, TextView trailerText, TextView seasonText,
      TextView episodeText, TextView progressText, TextView speedText, TextView qualityText,
      TextView audioText, TextView subtitleLabelText, TextView subtitleValueText,
      LinearLayout detailsLayout, ScrollView detailsScroll, LinearLayout actionsLayout,
      View actionDividerF, View actionDividerG, View actionDividerH, View actionDividerI,
      View actionDividerJ, LinearLayout optionsLayoutK, LinearLayout optionsLayoutL,
      View optionDividerM, LinearLayout optionsLayoutN, LinearLayout optionsLayoutO,
      LinearLayout optionsLayoutP, EditText searchInput, FrameLayout leftFrame,
      FrameLayout centerFrame, FrameLayout rightFrame, LinearLayout controlsLayout, ImageView iconV,
      ImageView iconW, FrameLayout bottomFrame, TextView bottomText, LinearLayout bottomLayout,
      SwitchCompat switchA, TextView switchLabelA, LinearLayout switchRowC, TextView switchTextD,
      LinearLayout switchRowE, SwitchCompat switchF, TextView switchLabelG, TextView switchValueH,
      LinearLayout switchRowI, TextView switchTextJ, LinearLayout switchRowK, SwitchCompat switchL,
      TextView switchLabelM, TextView switchValueN, LinearLayout switchRowO, SwitchCompat switchP,
      TextView switchLabelQ, TextView switchValueR, LinearLayout switchRowS, TextView switchTextT,
      LinearLayout rowLayoutU, TextView rowTextV, LinearLayout rowLayoutW, LinearLayout rowLayoutX,
      TextView rowTextY, TextView rowTextZ, ScrollView scrollPanel, TextView panelText,
      ImageView iconC, ImageView iconD, ImageView iconE, ImageView iconF, ImageView iconG,
      LinearLayout sectionLayoutH, LinearLayout sectionLayoutI, LinearLayout sectionLayoutJ,
      LinearLayout sectionLayoutK, LinearLayout sectionLayoutL, LinearLayout sectionLayoutM,
      LinearLayout sectionLayoutN, LinearLayout sectionLayoutO, LinearLayout sectionLayoutP,
      LinearLayout sectionLayoutQ, LinearLayout sectionLayoutR, LinearLayout sectionLayoutS,
      LinearLayout sectionLayoutT, FrameLayout frameLayoutU, LinearLayout sectionLayoutV,
      ImageView iconW0, FrameLayout frameLayoutX, ProgressBar loadingBarY, ProgressBar loadingBarZ,
      ProgressBar loadingBarA, ProgressBar loadingBarB, PlayerView playerView,
      LinearLayout contentLayoutD, LinearLayout contentLayoutE, LinearLayout contentLayoutF,
      LinearLayout contentLayoutG, LinearLayout contentLayoutH, LinearLayout contentLayoutI,
      LinearLayout contentLayoutJ, LinearLayout contentLayoutK, LinearLayout contentLayoutL,
      LinearLayout contentLayoutM, RecyclerView recyclerViewN,
      ChannelFocusRecyclerView channelRecyclerView, RecyclerView recyclerViewP,
      HorizontalScrollView horizontalScrollQ, HorizontalScrollView horizontalScrollR,
      HorizontalScrollView horizontalScrollS, View dividerT, LinearLayout layoutU, TextView textV1,
      TextView textW1, TextView textX1, TextView textY1, TextView textZ1, TextView textA1,
      TextView textB1, TextView textC1, TextView textD1, TextView textE1, TextView textF1,
      TextView textG1, TextView textH1, TextView textI1, TextView textJ1, TextView textK1,
      TextView textL1, TextView textM1, TextView textN1, TextView textO1, TextView textP1,
      TextView textQ1, TextView textR1, TextView textS1, TextView textT1, TextView textU1,
      TextView textV2, TextView textW2, TextView textX2, TextView textY2, TextView textZ2,
      View dividerA2, LinearLayout layoutB2, LinearLayout layoutC2,
      VodSpritePreviewView spritePreviewView) {
    // Each argument is copied unchanged into the field of the same name, with no checks. A caller
    // other than bind can therefore store null in any field, and the null-safety described for
    // bind does not hold for such instances.
    this.rootFrame = rootFrame;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.ratingText = ratingText;
    this.yearText = yearText;
    this.genreText = genreText;
    this.castText = castText;
    this.directorText = directorText;
    this.languageText = languageText;
    this.countryText = countryText;
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
    this.descriptionText = descriptionText;
    this.castLabelText = castLabelText;
    this.castValueText = castValueText;
    this.trailerLabelText = trailerLabelText;
    this.trailerText = trailerText;
    this.seasonText = seasonText;
    this.episodeText = episodeText;
    this.progressText = progressText;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.audioText = audioText;
    this.subtitleLabelText = subtitleLabelText;
    this.subtitleValueText = subtitleValueText;
    this.detailsLayout = detailsLayout;
    this.detailsScroll = detailsScroll;
    this.actionsLayout = actionsLayout;
    this.actionDividerF = actionDividerF;
    this.actionDividerG = actionDividerG;
    this.actionDividerH = actionDividerH;
    this.actionDividerI = actionDividerI;
    this.actionDividerJ = actionDividerJ;
    this.optionsLayoutK = optionsLayoutK;
    this.optionsLayoutL = optionsLayoutL;
    this.optionDividerM = optionDividerM;
    this.optionsLayoutN = optionsLayoutN;
    this.optionsLayoutO = optionsLayoutO;
    this.optionsLayoutP = optionsLayoutP;
    this.searchInput = searchInput;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    this.controlsLayout = controlsLayout;
    this.iconV = iconV;
    this.iconW = iconW;
    this.bottomFrame = bottomFrame;
    this.bottomText = bottomText;
    this.bottomLayout = bottomLayout;
    this.switchA = switchA;
    this.switchLabelA = switchLabelA;
    this.switchRowC = switchRowC;
    this.switchTextD = switchTextD;
    this.switchRowE = switchRowE;
    this.switchF = switchF;
    this.switchLabelG = switchLabelG;
    this.switchValueH = switchValueH;
    this.switchRowI = switchRowI;
    this.switchTextJ = switchTextJ;
    this.switchRowK = switchRowK;
    this.switchL = switchL;
    this.switchLabelM = switchLabelM;
    this.switchValueN = switchValueN;
    this.switchRowO = switchRowO;
    this.switchP = switchP;
    this.switchLabelQ = switchLabelQ;
    this.switchValueR = switchValueR;
    this.switchRowS = switchRowS;
    this.switchTextT = switchTextT;
    this.rowLayoutU = rowLayoutU;
    this.rowTextV = rowTextV;
    this.rowLayoutW = rowLayoutW;
    this.rowLayoutX = rowLayoutX;
    this.rowTextY = rowTextY;
    this.rowTextZ = rowTextZ;
    this.scrollPanel = scrollPanel;
    this.panelText = panelText;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.iconF = iconF;
    this.iconG = iconG;
    this.sectionLayoutH = sectionLayoutH;
    this.sectionLayoutI = sectionLayoutI;
    this.sectionLayoutJ = sectionLayoutJ;
    this.sectionLayoutK = sectionLayoutK;
    this.sectionLayoutL = sectionLayoutL;
    this.sectionLayoutM = sectionLayoutM;
    this.sectionLayoutN = sectionLayoutN;
    this.sectionLayoutO = sectionLayoutO;
    this.sectionLayoutP = sectionLayoutP;
    this.sectionLayoutQ = sectionLayoutQ;
    this.sectionLayoutR = sectionLayoutR;
    this.sectionLayoutS = sectionLayoutS;
    this.sectionLayoutT = sectionLayoutT;
    this.frameLayoutU = frameLayoutU;
    this.sectionLayoutV = sectionLayoutV;
    this.iconW0 = iconW0;
    this.frameLayoutX = frameLayoutX;
    this.loadingBarY = loadingBarY;
    this.loadingBarZ = loadingBarZ;
    this.loadingBarA = loadingBarA;
    this.loadingBarB = loadingBarB;
    // playerView is assigned in the same position as in the parameter list. Parameters are
    // positional and many neighbours share a type, so reordering one here or in the call in bind
    // compiles silently and swaps views between fields.
    this.playerView = playerView;
    this.contentLayoutD = contentLayoutD;
    this.contentLayoutE = contentLayoutE;
    this.contentLayoutF = contentLayoutF;
    this.contentLayoutG = contentLayoutG;
    this.contentLayoutH = contentLayoutH;
    this.contentLayoutI = contentLayoutI;
    this.contentLayoutJ = contentLayoutJ;
    this.contentLayoutK = contentLayoutK;
    this.contentLayoutL = contentLayoutL;
    this.contentLayoutM = contentLayoutM;
    this.recyclerViewN = recyclerViewN;
    // The only field assigned from a parameter of the app-specific ChannelFocusRecyclerView type.
    // A plain RecyclerView argument would not compile here.
    this.channelRecyclerView = channelRecyclerView;
    this.recyclerViewP = recyclerViewP;
    this.horizontalScrollQ = horizontalScrollQ;
    this.horizontalScrollR = horizontalScrollR;
    this.horizontalScrollS = horizontalScrollS;
    this.dividerT = dividerT;
    this.layoutU = layoutU;
    this.textV1 = textV1;
    this.textW1 = textW1;
    this.textX1 = textX1;
    this.textY1 = textY1;
    this.textZ1 = textZ1;
    this.textA1 = textA1;
    this.textB1 = textB1;
    this.textC1 = textC1;
    this.textD1 = textD1;
    this.textE1 = textE1;
    this.textF1 = textF1;
    this.textG1 = textG1;
    this.textH1 = textH1;
    this.textI1 = textI1;
    this.textJ1 = textJ1;
    this.textK1 = textK1;
    this.textL1 = textL1;
    this.textM1 = textM1;
    this.textN1 = textN1;
    this.textO1 = textO1;
    this.textP1 = textP1;
    this.textQ1 = textQ1;
    this.textR1 = textR1;
    this.textS1 = textS1;
    this.textT1 = textT1;
    this.textU1 = textU1;
    this.textV2 = textV2;
    this.textW2 = textW2;
    this.textX2 = textX2;
    this.textY2 = textY2;
    this.textZ2 = textZ2;
    this.dividerA2 = dividerA2;
    this.layoutB2 = layoutB2;
    this.layoutC2 = layoutC2;
    // Last assignment; the constructor does no further work, such as registering listeners or
    // touching the views.
    this.spritePreviewView = spritePreviewView;
  }

  /**
   * Searches rootView through ChannelLabels.findChildView, one ID at a time in the order written,
   * and treats a null result as absence. A missing required view ends the search at once and leads
   * to the NullPointerException at the end. A view present under an ID but of the wrong class
   * throws ClassCastException from its cast instead. On success it returns a new binding and never
   * returns null.
   */
  public static PlayerScreenBinding bind(View rootView) {
    // Holds the resource ID of the most recent required lookup. It has no initial value; the
    // compiler accepts the read after the block only because the first assignment precedes every
    // break. Adding a break before that assignment would stop the method from compiling.
    int id;
    // Labeled block used as a forward jump. Each failed required check breaks out of it to the
    // error path, and reaching the return inside it skips that path. The label shares its name
    // with the String local declared after the block, which Java allows because labels use a
    // separate namespace.
    missingId: {
      // Every required lookup writes its ID into id before searching. After a break, id therefore
      // names exactly the view that was missing.
      id = R.id.header_layout;
      // The cast runs before the null check. A null result casts without error, so the following
      // test still sees the absence.
      LinearLayout headerLayout = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Example of the failure path: if R.id.header_layout is found but R.id.header_divider is
      // not, id holds header_divider here, the check breaks, and the message names header_divider.
      id = R.id.header_divider;
      View headerDivider = ChannelLabels.findChildView(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // From here on, the lookups fill the text fields in the same order as the constructor
      // parameters. Each one follows the same pattern of setting id, searching, casting and
      // checking.
      id = R.id.title_text;
      TextView titleText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.cast_text;
      TextView castText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.director_text;
      TextView directorText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (directorText == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      // Cast to ImageButton. As with every cast here, a view of another class under this ID throws
      // ClassCastException, which is not turned into the missing-view message.
      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ChannelLabels.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = (ImageButton) ChannelLabels.findChildView(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // description_text is required like the header texts. A layout without it fails the whole
      // binding, not just this field.
      id = R.id.description_text;
      TextView descriptionText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.cast_label_text;
      TextView castLabelText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (castLabelText == null) {
        break missingId;
      }

      id = R.id.cast_value_text;
      TextView castValueText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (castValueText == null) {
        break missingId;
      }

      id = R.id.trailer_label_text;
      TextView trailerLabelText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (trailerLabelText == null) {
        break missingId;
      }

      id = R.id.trailer_text;
      TextView trailerText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (trailerText == null) {
        break missingId;
      }

      id = R.id.season_text;
      TextView seasonText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (seasonText == null) {
        break missingId;
      }

      id = R.id.episode_text;
      TextView episodeText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.quality_text;
      TextView qualityText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.audio_text;
      TextView audioText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.subtitle_label_text;
      TextView subtitleLabelText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (subtitleLabelText == null) {
        break missingId;
      }

      id = R.id.subtitle_value_text;
      TextView subtitleValueText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (subtitleValueText == null) {
        break missingId;
      }

      // details_layout and details_scroll are checked separately. Each ID must exist on its own,
      // whatever their nesting in the layout.
      id = R.id.details_layout;
      LinearLayout detailsLayout = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.details_scroll;
      ScrollView detailsScroll = (ScrollView) ChannelLabels.findChildView(rootView, id);
      if (detailsScroll == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // No cast is applied to the divider lookups, so any view class is accepted under these IDs.
      id = R.id.action_divider_f;
      View actionDividerF = ChannelLabels.findChildView(rootView, id);
      if (actionDividerF == null) {
        break missingId;
      }

      id = R.id.action_divider_g;
      View actionDividerG = ChannelLabels.findChildView(rootView, id);
      if (actionDividerG == null) {
        break missingId;
      }

      id = R.id.action_divider_h;
      View actionDividerH = ChannelLabels.findChildView(rootView, id);
      if (actionDividerH == null) {
        break missingId;
      }

      id = R.id.action_divider_i;
      View actionDividerI = ChannelLabels.findChildView(rootView, id);
      if (actionDividerI == null) {
        break missingId;
      }

      id = R.id.action_divider_j;
      View actionDividerJ = ChannelLabels.findChildView(rootView, id);
      if (actionDividerJ == null) {
        break missingId;
      }

      id = R.id.options_layout_k;
      LinearLayout optionsLayoutK = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (optionsLayoutK == null) {
        break missingId;
      }

      id = R.id.options_layout_l;
      LinearLayout optionsLayoutL = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (optionsLayoutL == null) {
        break missingId;
      }

      id = R.id.option_divider_m;
      View optionDividerM = ChannelLabels.findChildView(rootView, id);
      if (optionDividerM == null) {
        break missingId;
      }

      id = R.id.options_layout_n;
      LinearLayout optionsLayoutN = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (optionsLayoutN == null) {
        break missingId;
      }

      id = R.id.options_layout_o;
      LinearLayout optionsLayoutO = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (optionsLayoutO == null) {
        break missingId;
      }

      id = R.id.options_layout_p;
      LinearLayout optionsLayoutP = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (optionsLayoutP == null) {
        break missingId;
      }

      // Cast to EditText. A non-editable TextView carrying R.id.search_input would throw
      // ClassCastException here instead of reaching the null check.
      id = R.id.search_input;
      EditText searchInput = (EditText) ChannelLabels.findChildView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The left, center and right frames are all required FrameLayout lookups. A LinearLayout
      // under one of these IDs fails at the cast.
      id = R.id.left_frame;
      FrameLayout leftFrame = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.center_frame;
      FrameLayout centerFrame = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      LinearLayout controlsLayout = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.icon_w;
      ImageView iconW = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconW == null) {
        break missingId;
      }

      // bottom_frame, bottom_text and bottom_layout are three separate required lookups with
      // distinct IDs.
      id = R.id.bottom_frame;
      FrameLayout bottomFrame = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Cast to appcompat's SwitchCompat. A view under R.id.switch_a must be that class or a
      // subclass, and a platform Switch would fail the cast.
      id = R.id.switch_a;
      SwitchCompat switchA = (SwitchCompat) ChannelLabels.findChildView(rootView, id);
      if (switchA == null) {
        break missingId;
      }

      id = R.id.switch_label_a;
      TextView switchLabelA = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchLabelA == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.switch_label_b;
      TextView switchLabelB = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchLabelB == null) {
        break missingId;
      }

      // The switchLabelB lookup above serves only as a check. It decides whether binding succeeds
      // but its view is never stored, so removing it would change which layouts are accepted
      // without changing any field.
      id = R.id.switch_row_c;
      LinearLayout switchRowC = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowC == null) {
        break missingId;
      }

      id = R.id.switch_text_d;
      TextView switchTextD = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchTextD == null) {
        break missingId;
      }

      id = R.id.switch_row_e;
      LinearLayout switchRowE = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowE == null) {
        break missingId;
      }

      // switchF, switchL and switchP follow the same pattern as switchA, each with its own
      // SwitchCompat cast and required check.
      id = R.id.switch_f;
      SwitchCompat switchF = (SwitchCompat) ChannelLabels.findChildView(rootView, id);
      if (switchF == null) {
        break missingId;
      }

      id = R.id.switch_label_g;
      TextView switchLabelG = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchLabelG == null) {
        break missingId;
      }

      // Values such as switch_value_h are read as TextView. bind only finds them and sets no text
      // on them.
      id = R.id.switch_value_h;
      TextView switchValueH = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchValueH == null) {
        break missingId;
      }

      id = R.id.switch_row_i;
      LinearLayout switchRowI = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowI == null) {
        break missingId;
      }

      id = R.id.switch_text_j;
      TextView switchTextJ = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchTextJ == null) {
        break missingId;
      }

      id = R.id.switch_row_k;
      LinearLayout switchRowK = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowK == null) {
        break missingId;
      }

      id = R.id.switch_l;
      SwitchCompat switchL = (SwitchCompat) ChannelLabels.findChildView(rootView, id);
      if (switchL == null) {
        break missingId;
      }

      id = R.id.switch_label_m;
      TextView switchLabelM = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchLabelM == null) {
        break missingId;
      }

      id = R.id.switch_value_n;
      TextView switchValueN = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchValueN == null) {
        break missingId;
      }

      id = R.id.switch_row_o;
      LinearLayout switchRowO = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowO == null) {
        break missingId;
      }

      id = R.id.switch_p;
      SwitchCompat switchP = (SwitchCompat) ChannelLabels.findChildView(rootView, id);
      if (switchP == null) {
        break missingId;
      }

      id = R.id.switch_label_q;
      TextView switchLabelQ = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchLabelQ == null) {
        break missingId;
      }

      id = R.id.switch_value_r;
      TextView switchValueR = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchValueR == null) {
        break missingId;
      }

      id = R.id.switch_row_s;
      LinearLayout switchRowS = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (switchRowS == null) {
        break missingId;
      }

      id = R.id.switch_text_t;
      TextView switchTextT = (TextView) ChannelLabels.findChildView(rootView, id);
      if (switchTextT == null) {
        break missingId;
      }

      // rowLayoutU through rowTextZ are required. Two row text lookups in this run, for
      // R.id.row_text_x and R.id.row_text_a, are checked but dropped.
      id = R.id.row_layout_u;
      LinearLayout rowLayoutU = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (rowLayoutU == null) {
        break missingId;
      }

      id = R.id.row_text_v;
      TextView rowTextV = (TextView) ChannelLabels.findChildView(rootView, id);
      if (rowTextV == null) {
        break missingId;
      }

      id = R.id.row_layout_w;
      LinearLayout rowLayoutW = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (rowLayoutW == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.row_text_x;
      TextView rowTextX = (TextView) ChannelLabels.findChildView(rootView, id);
      if (rowTextX == null) {
        break missingId;
      }

      // rowTextX above is discarded while rowLayoutX here is stored. Despite the shared letter,
      // the two use different IDs, R.id.row_text_x and R.id.row_layout_x.
      id = R.id.row_layout_x;
      LinearLayout rowLayoutX = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (rowLayoutX == null) {
        break missingId;
      }

      id = R.id.row_text_y;
      TextView rowTextY = (TextView) ChannelLabels.findChildView(rootView, id);
      if (rowTextY == null) {
        break missingId;
      }

      id = R.id.row_text_z;
      TextView rowTextZ = (TextView) ChannelLabels.findChildView(rootView, id);
      if (rowTextZ == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.row_text_a;
      TextView rowTextA = (TextView) ChannelLabels.findChildView(rootView, id);
      if (rowTextA == null) {
        break missingId;
      }

      // rowTextA above, from R.id.row_text_a, is another presence-only check. If it is missing,
      // the message names row_text_a even though no field depends on it.
      id = R.id.scroll_panel;
      ScrollView scrollPanel = (ScrollView) ChannelLabels.findChildView(rootView, id);
      if (scrollPanel == null) {
        break missingId;
      }

      // panel_text is a separate required lookup. bind does not check that it sits inside
      // scroll_panel.
      id = R.id.panel_text;
      TextView panelText = (TextView) ChannelLabels.findChildView(rootView, id);
      if (panelText == null) {
        break missingId;
      }

      id = R.id.icon_c;
      ImageView iconC = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconC == null) {
        break missingId;
      }

      id = R.id.icon_d;
      ImageView iconD = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconD == null) {
        break missingId;
      }

      id = R.id.icon_e;
      ImageView iconE = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconE == null) {
        break missingId;
      }

      // Optional view: may be null.
      ImageView iconF = (ImageView) ChannelLabels.findChildView(rootView, R.id.icon_f);

      // The iconF lookup just above passes R.id.icon_f straight to the search and never assigns
      // id. It cannot trigger the error path or change the ID reported in the message, and a null
      // result flows through to the field.
      id = R.id.icon_g;
      ImageView iconG = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconG == null) {
        break missingId;
      }

      // The section layouts H through T are required LinearLayout lookups, with one extra presence
      // check for R.id.section_layout_line_m between L and M.
      id = R.id.section_layout_h;
      LinearLayout sectionLayoutH = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutH == null) {
        break missingId;
      }

      id = R.id.section_layout_i;
      LinearLayout sectionLayoutI = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutI == null) {
        break missingId;
      }

      id = R.id.section_layout_j;
      LinearLayout sectionLayoutJ = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutJ == null) {
        break missingId;
      }

      id = R.id.section_layout_k;
      LinearLayout sectionLayoutK = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutK == null) {
        break missingId;
      }

      id = R.id.section_layout_l;
      LinearLayout sectionLayoutL = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutL == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.section_layout_line_m;
      LinearLayout sectionLayoutLineM = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutLineM == null) {
        break missingId;
      }

      // sectionLayoutLineM above, from R.id.section_layout_line_m, only gates binding. The stored
      // sectionLayoutM comes from R.id.section_layout_m.
      id = R.id.section_layout_m;
      LinearLayout sectionLayoutM = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutM == null) {
        break missingId;
      }

      id = R.id.section_layout_n;
      LinearLayout sectionLayoutN = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutN == null) {
        break missingId;
      }

      id = R.id.section_layout_o;
      LinearLayout sectionLayoutO = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutO == null) {
        break missingId;
      }

      id = R.id.section_layout_p;
      LinearLayout sectionLayoutP = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutP == null) {
        break missingId;
      }

      id = R.id.section_layout_q;
      LinearLayout sectionLayoutQ = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutQ == null) {
        break missingId;
      }

      id = R.id.section_layout_r;
      LinearLayout sectionLayoutR = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutR == null) {
        break missingId;
      }

      id = R.id.section_layout_s;
      LinearLayout sectionLayoutS = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutS == null) {
        break missingId;
      }

      id = R.id.section_layout_t;
      LinearLayout sectionLayoutT = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutT == null) {
        break missingId;
      }

      // frame_layout_u is cast to FrameLayout, unlike the neighbouring section lookups, which are
      // cast to LinearLayout.
      id = R.id.frame_layout_u;
      FrameLayout frameLayoutU = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (frameLayoutU == null) {
        break missingId;
      }

      id = R.id.section_layout_v;
      LinearLayout sectionLayoutV = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (sectionLayoutV == null) {
        break missingId;
      }

      // Filled from R.id.icon_w0, a different ID from R.id.icon_w, which fills iconW. Both must
      // exist.
      id = R.id.icon_w0;
      ImageView iconW0 = (ImageView) ChannelLabels.findChildView(rootView, id);
      if (iconW0 == null) {
        break missingId;
      }

      id = R.id.frame_layout_x;
      FrameLayout frameLayoutX = (FrameLayout) ChannelLabels.findChildView(rootView, id);
      if (frameLayoutX == null) {
        break missingId;
      }

      // Four ProgressBar lookups in a row, each required. bind does not change their visibility or
      // progress.
      id = R.id.loading_bar_y;
      ProgressBar loadingBarY = (ProgressBar) ChannelLabels.findChildView(rootView, id);
      if (loadingBarY == null) {
        break missingId;
      }

      id = R.id.loading_bar_z;
      ProgressBar loadingBarZ = (ProgressBar) ChannelLabels.findChildView(rootView, id);
      if (loadingBarZ == null) {
        break missingId;
      }

      id = R.id.loading_bar_a;
      ProgressBar loadingBarA = (ProgressBar) ChannelLabels.findChildView(rootView, id);
      if (loadingBarA == null) {
        break missingId;
      }

      id = R.id.loading_bar_b;
      ProgressBar loadingBarB = (ProgressBar) ChannelLabels.findChildView(rootView, id);
      if (loadingBarB == null) {
        break missingId;
      }

      // player_view is the last required lookup before the optional content_layout_d.
      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ChannelLabels.findChildView(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Optional view: may be null.
      LinearLayout contentLayoutD =
          (LinearLayout) ChannelLabels.findChildView(rootView, R.id.content_layout_d);

      // contentLayoutD above is optional, so a missing R.id.content_layout_d leaves id at
      // R.id.player_view. If content_layout_e is then missing too, the message still names
      // content_layout_e, because this line rewrites id first.
      id = R.id.content_layout_e;
      LinearLayout contentLayoutE = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutE == null) {
        break missingId;
      }

      id = R.id.content_layout_f;
      LinearLayout contentLayoutF = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutF == null) {
        break missingId;
      }

      id = R.id.content_layout_g;
      LinearLayout contentLayoutG = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutG == null) {
        break missingId;
      }

      id = R.id.content_layout_h;
      LinearLayout contentLayoutH = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutH == null) {
        break missingId;
      }

      id = R.id.content_layout_i;
      LinearLayout contentLayoutI = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutI == null) {
        break missingId;
      }

      id = R.id.content_layout_j;
      LinearLayout contentLayoutJ = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutJ == null) {
        break missingId;
      }

      id = R.id.content_layout_k;
      LinearLayout contentLayoutK = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutK == null) {
        break missingId;
      }

      id = R.id.content_layout_l;
      LinearLayout contentLayoutL = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutL == null) {
        break missingId;
      }

      id = R.id.content_layout_m;
      LinearLayout contentLayoutM = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (contentLayoutM == null) {
        break missingId;
      }

      // recyclerViewN and recyclerViewP are cast to plain RecyclerView. Between them,
      // channel_recycler_view needs the narrower ChannelFocusRecyclerView type.
      id = R.id.recycler_view_n;
      RecyclerView recyclerViewN = (RecyclerView) ChannelLabels.findChildView(rootView, id);
      if (recyclerViewN == null) {
        break missingId;
      }

      // The cast to ChannelFocusRecyclerView fails with ClassCastException if the layout uses an
      // ordinary RecyclerView under this ID.
      id = R.id.channel_recycler_view;
      ChannelFocusRecyclerView channelRecyclerView =
          (ChannelFocusRecyclerView) ChannelLabels.findChildView(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_p;
      RecyclerView recyclerViewP = (RecyclerView) ChannelLabels.findChildView(rootView, id);
      if (recyclerViewP == null) {
        break missingId;
      }

      // Optional view: may be null.
      HorizontalScrollView horizontalScrollQ =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, R.id.horizontal_scroll_q);

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_l;
      // Most horizontal scroll lookups from here to divider_t are presence checks only. Among the
      // required ones, only R.id.horizontal_scroll_r and R.id.horizontal_scroll_s are stored, and
      // horizontalScrollQ above is stored but optional.
      HorizontalScrollView horizontalScrollL =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollL == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.spare_horizontal_scroll;
      HorizontalScrollView spareHorizontalScroll =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (spareHorizontalScroll == null) {
        break missingId;
      }

      // Stored as horizontalScrollR. The presence checks before and after it keep their views only
      // in locals, which are dropped when bind returns.
      id = R.id.horizontal_scroll_r;
      HorizontalScrollView horizontalScrollR =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollR == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_c;
      HorizontalScrollView horizontalScrollC =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollC == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_d;
      HorizontalScrollView horizontalScrollD =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollD == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_e;
      HorizontalScrollView horizontalScrollE =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollE == null) {
        break missingId;
      }

      // Stored as horizontalScrollS. The lookups for R.id.horizontal_scroll_u and
      // R.id.horizontal_scroll_f that follow must still succeed before binding completes.
      id = R.id.horizontal_scroll_s;
      HorizontalScrollView horizontalScrollS =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollS == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_u;
      HorizontalScrollView horizontalScrollU =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollU == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = R.id.horizontal_scroll_f;
      HorizontalScrollView horizontalScrollF =
          (HorizontalScrollView) ChannelLabels.findChildView(rootView, id);
      if (horizontalScrollF == null) {
        break missingId;
      }

      // Stored as plain View with no cast, like the other dividers.
      id = R.id.divider_t;
      View dividerT = ChannelLabels.findChildView(rootView, id);
      if (dividerT == null) {
        break missingId;
      }

      id = R.id.layout_u;
      LinearLayout layoutU = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (layoutU == null) {
        break missingId;
      }

      // text_v through text_i fill textV1 through textI1 in order. After them, the pairing between
      // field letters and ID letters no longer holds.
      id = R.id.text_v;
      TextView textV1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textV1 == null) {
        break missingId;
      }

      id = R.id.text_w;
      TextView textW1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textW1 == null) {
        break missingId;
      }

      id = R.id.text_x;
      TextView textX1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textX1 == null) {
        break missingId;
      }

      id = R.id.text_y;
      TextView textY1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textY1 == null) {
        break missingId;
      }

      id = R.id.text_z;
      TextView textZ1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textZ1 == null) {
        break missingId;
      }

      id = R.id.text_a;
      TextView textA1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textA1 == null) {
        break missingId;
      }

      id = R.id.text_b;
      TextView textB1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textB1 == null) {
        break missingId;
      }

      id = R.id.text_c;
      TextView textC1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textC1 == null) {
        break missingId;
      }

      id = R.id.text_d;
      TextView textD1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textD1 == null) {
        break missingId;
      }

      id = R.id.text_e;
      TextView textE1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textE1 == null) {
        break missingId;
      }

      id = R.id.text_f;
      TextView textF1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textF1 == null) {
        break missingId;
      }

      id = R.id.text_g;
      TextView textG1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textG1 == null) {
        break missingId;
      }

      id = R.id.text_h;
      TextView textH1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textH1 == null) {
        break missingId;
      }

      id = R.id.text_i;
      TextView textI1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textI1 == null) {
        break missingId;
      }

      // Looked up but neither required nor kept in the binding.
      TextView spareTextView = (TextView) ChannelLabels.findChildView(rootView, R.id.spare_text_view);

      // Required to be present, but not kept in the binding.
      id = R.id.spare_text_q;
      // The spareTextView lookup above has no check and no field, so its result does not decide
      // whether binding succeeds, and it leaves id unchanged. spareTextQ here, by contrast, must
      // exist even though it is not stored either.
      TextView spareTextQ = (TextView) ChannelLabels.findChildView(rootView, id);
      if (spareTextQ == null) {
        break missingId;
      }

      // Fills textJ1 from R.id.text_m. The field letter and the ID letter differ here and in the
      // lookups that follow.
      id = R.id.text_m;
      TextView textJ1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textJ1 == null) {
        break missingId;
      }

      id = R.id.text_n;
      TextView textK1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textK1 == null) {
        break missingId;
      }

      id = R.id.text_o;
      TextView textL1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textL1 == null) {
        break missingId;
      }

      id = R.id.text_p;
      TextView textM1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textM1 == null) {
        break missingId;
      }

      // Optional view: may be null.
      TextView textN1 = (TextView) ChannelLabels.findChildView(rootView, R.id.text_k);

      // Fills textO1 from R.id.text_l. textN1 just above comes from R.id.text_k unchecked, so a
      // missing text_k leaves id at R.id.text_p.
      id = R.id.text_l;
      TextView textO1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textO1 == null) {
        break missingId;
      }

      // Fills textP1 from R.id.text_j.
      id = R.id.text_j;
      TextView textP1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textP1 == null) {
        break missingId;
      }

      // text_q1 through text_u1 keep their digit in the ID itself, unlike text_v through text_p,
      // whose fields add a digit that the IDs lack.
      id = R.id.text_q1;
      TextView textQ1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textQ1 == null) {
        break missingId;
      }

      id = R.id.text_r1;
      TextView textR1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textR1 == null) {
        break missingId;
      }

      id = R.id.text_s1;
      TextView textS1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textS1 == null) {
        break missingId;
      }

      id = R.id.text_t1;
      TextView textT1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textT1 == null) {
        break missingId;
      }

      id = R.id.text_u1;
      TextView textU1 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textU1 == null) {
        break missingId;
      }

      // Optional view: may be null.
      TextView textV2 = (TextView) ChannelLabels.findChildView(rootView, R.id.text_v2);

      // textV2 above is optional. The remaining text lookups, text_w2 through text_z2, are
      // required.
      id = R.id.text_w2;
      TextView textW2 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textW2 == null) {
        break missingId;
      }

      id = R.id.text_x2;
      TextView textX2 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textX2 == null) {
        break missingId;
      }

      id = R.id.text_y2;
      TextView textY2 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textY2 == null) {
        break missingId;
      }

      id = R.id.text_z2;
      TextView textZ2 = (TextView) ChannelLabels.findChildView(rootView, id);
      if (textZ2 == null) {
        break missingId;
      }

      // Fills dividerA2 from R.id.divider_a with no cast. layoutB2 and layoutC2 follow from
      // R.id.layout_b and R.id.layout_c.
      id = R.id.divider_a;
      View dividerA2 = ChannelLabels.findChildView(rootView, id);
      if (dividerA2 == null) {
        break missingId;
      }

      id = R.id.layout_b;
      LinearLayout layoutB2 = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (layoutB2 == null) {
        break missingId;
      }

      id = R.id.layout_c;
      LinearLayout layoutC2 = (LinearLayout) ChannelLabels.findChildView(rootView, id);
      if (layoutC2 == null) {
        break missingId;
      }

      // The final required lookup. Its cast requires the app's VodSpritePreviewView class or a
      // subclass.
      id = R.id.sprite_preview_view;
      VodSpritePreviewView spritePreviewView =
          (VodSpritePreviewView) ChannelLabels.findChildView(rootView, id);
      if (spritePreviewView == null) {
        break missingId;
      }

      // Reached only when every required check passed. rootView is cast here rather than looked
      // up, and the optional locals are passed as they are, possibly null. Argument order must
      // match the constructor's parameter list exactly; adjacent parameters often share a type, so
      // a misplaced argument still compiles.
      return new PlayerScreenBinding((FrameLayout) rootView, headerLayout, headerDivider, titleText,
          subtitleText, durationText, ratingText, yearText, genreText, castText, directorText,
          languageText, countryText, backButton, favoriteButton, descriptionText, castLabelText,
          castValueText, trailerLabelText, trailerText, seasonText, episodeText, progressText,
          speedText, qualityText, audioText, subtitleLabelText, subtitleValueText, detailsLayout,
          detailsScroll, actionsLayout, actionDividerF, actionDividerG, actionDividerH,
          actionDividerI, actionDividerJ, optionsLayoutK, optionsLayoutL, optionDividerM,
          optionsLayoutN, optionsLayoutO, optionsLayoutP, searchInput, leftFrame, centerFrame,
          rightFrame, controlsLayout, iconV, iconW, bottomFrame, bottomText, bottomLayout, switchA,
          switchLabelA, switchRowC, switchTextD, switchRowE, switchF, switchLabelG, switchValueH,
          switchRowI, switchTextJ, switchRowK, switchL, switchLabelM, switchValueN, switchRowO,
          switchP, switchLabelQ, switchValueR, switchRowS, switchTextT, rowLayoutU, rowTextV,
          rowLayoutW, rowLayoutX, rowTextY, rowTextZ, scrollPanel, panelText, iconC, iconD, iconE,
          iconF, iconG, sectionLayoutH, sectionLayoutI, sectionLayoutJ, sectionLayoutK,
          sectionLayoutL, sectionLayoutM, sectionLayoutN, sectionLayoutO, sectionLayoutP,
          sectionLayoutQ, sectionLayoutR, sectionLayoutS, sectionLayoutT, frameLayoutU,
          sectionLayoutV, iconW0, frameLayoutX, loadingBarY, loadingBarZ, loadingBarA, loadingBarB,
          playerView, contentLayoutD, contentLayoutE, contentLayoutF, contentLayoutG, contentLayoutH,
          contentLayoutI, contentLayoutJ, contentLayoutK, contentLayoutL, contentLayoutM,
          recyclerViewN, channelRecyclerView, recyclerViewP, horizontalScrollQ, horizontalScrollR,
          horizontalScrollS, dividerT, layoutU, textV1, textW1, textX1, textY1, textZ1, textA1,
          textB1, textC1, textD1, textE1, textF1, textG1, textH1, textI1, textJ1, textK1, textL1,
          textM1, textN1, textO1, textP1, textQ1, textR1, textS1, textT1, textU1, textV2, textW2,
          textX2, textY2, textZ2, dividerA2, layoutB2, layoutC2, spritePreviewView);
    }
    // Reached only through a break, with id holding the ID of the missing view. getResourceName
    // turns it into the full resource name in package:type/entry form, for example ending in
    // id/title_text when R.id.title_text is missing. It throws Resources.NotFoundException instead
    // if the ID has no entry in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the absence even though nothing was dereferenced. The message
    // is the fixed prefix followed by the resource name, so callers can tell which required view
    // the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
