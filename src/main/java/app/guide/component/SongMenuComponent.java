/*
 * Builds and shows a horizontal song action menu as a guide overlay on a target view, with
 * favourite, singer, album, add, next and delete buttons. showSongMenuGuide creates the component
 * and configures a GuideBuilder; when the guide reports it is shown, slideOutMenu slides the
 * inflated row in and focuses the favourite button. getView inflates the row, fills in song
 * details and wires each button's click, focus and key listeners, hiding the buttons that
 * menuBuild turns off. Every wired button shares onKey for D-pad and back handling, and button
 * clicks report to or consult menuBuild.onClickMenuListener around a call to onDismiss.
 */
package app.guide.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerAdapter;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerRecyclerView;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import java.util.ArrayList;
import java.util.List;

import app.adapter.type.ItemTypeSelector;
import ui.adapter.core.base.ItemViewBinder;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.guide.menu.singer.EmptyMenuSingerItem;
import app.guide.menu.singer.MenuSingerItem;
import app.util.collection.CollectionUtils;
import app.common.AppContextHolder;
import app.base.util.ClickUtils;

/**
 * Guide component that supplies the menu view and its placement values to the guide library and
 * handles key input for its buttons.
 */
public class SongMenuComponent extends SimpleComponent implements View.OnKeyListener {
    /**
     * Holds the song data, feature flags and click listener that getView reads; it is set once by
     * the constructor.
     */
    public MenuComponentBuild menuBuild;

    public SongMenuComponent(MenuComponentBuild menuBuild) {
        this.menuBuild = menuBuild;
    }

    /**
     * Creates the guide for menuComponentBuild.targetView, shows it in that view's activity and
     * returns it so the caller can control it; dismissListener may be null.
     */
    public static Guide showSongMenuGuide(MenuComponentBuild menuComponentBuild, GuideBuilder.OnVisibilityChangedListener dismissListener) {
        Activity activity = ViewHelper.getActivityOfView(menuComponentBuild.targetView);
        SongMenuComponent controller = new SongMenuComponent(menuComponentBuild);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(menuComponentBuild.targetView)
                .setAlpha(150)
                .setOutBottomHeight(60)
                .setHighTargetPorterMode(null)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0);
        // Wraps the caller's listener so that null is tolerated and the slide-out animation is
        // added on show.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onShown() {
                if (dismissListener != null) {
                    dismissListener.onShown();
                }
                // Runs after the caller's onShown, so the row starts sliding in only once the
                // guide is visible.
                controller.slideOutMenu();
            }
        });
        builder.addComponent(controller);
        Guide mGuide = builder.createGuide();
        mGuide.show(activity);
        return mGuide;
    }


    /**
     * Set in getView when the singer list is found; onKey and the singer click and focus handlers
     * read its selection.
     */
    public MenSingerRecyclerView singerRecyclerView;
    /**
     * Set by getView; width, height, slideOutMenu and onKey all read it, so they need getView to
     * have run first.
     */
    public ViewGroup rootView;

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent; the guide places it using the anchor, fit position, offsets
        // and size below.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        // The row starts shifted right by the 100 dimension; slideOutMenu later animates it to the
        // negative 1155 dimension.
        rootView.setTranslationX(ResourceUtils.getDimensionPixelSize(rootView.getContext(), 100));

        TextView order = rootView.findViewById(R.id.view_item_song_menu2_order_tv);
        order.setText(menuBuild.order);
        TextView song = rootView.findViewById(R.id.view_item_song_menu2_list_song);
        song.setText(menuBuild.song);
        View vipView = rootView.findViewById(R.id.view_item_song_vip);
        // Non-VIP songs hide the badge through setInvisible rather than setGone.
        if (menuBuild.isVip) {
            ViewHelper.setVisible(vipView);
        } else {
            ViewHelper.setInvisible(vipView);
        }

        MOvalWireframeView mFavoriteFatherView = rootView.findViewById(R.id.view_item_song_menu_favorite_father);
        View mFavoriteText = rootView.findViewById(R.id.tv_item_song_menu_favorite_father);
        // Labels start at scale zero, so animateFocus grows each one from nothing when its button
        // first gains focus.
        mFavoriteText.setScaleX(0.0f);
        mFavoriteText.setScaleY(0.0f);

        mFavoriteFatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated clicks are dropped, so one press triggers only one action.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The guide is dismissed first and the listener is notified 200 ms later from a
                // posted runnable.
                onDismiss();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuBuild.onClickMenuListener != null) {
                            menuBuild.onClickMenuListener.onDismiss();
                        }
                    }
                }, 200L);
            }
        });
        mFavoriteFatherView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewHelper.setVisibleOrGone(mFavoriteText, hasFocus);
                animateFocus(mFavoriteText, hasFocus);
            }
        });
        // A value of 1 swaps in the collected icon pair for the favourite button; any other value
        // keeps the layout's icons.
        if (menuBuild.isCollection == 1) {
            mFavoriteFatherView.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        }
        mFavoriteFatherView.setOnKeyListener(this);
        MOvalWireframeView mSingerFatherView = rootView.findViewById(R.id.view_item_song_menu_singer);
        singerRecyclerView = rootView.findViewById(R.id.tv_item_song_menu_singer_rv);

        // Stays false unless the singer list is built; when false, the singer button and list are
        // hidden below.
        boolean isSingerRv = false;
        // The singer row needs the show flag plus non-empty id and name strings.
        if (menuBuild.isShowSinger && !TextUtils.isEmpty(menuBuild.singerId) && !TextUtils.isEmpty(menuBuild.singerName)) {
            // Ids and names are comma-separated and paired by index. For example "a,b" with "X,Y"
            // gives (a,X) and (b,Y), while "a,b" with "X" has lengths 2 and 1, so the row stays
            // hidden.
            final String[] singerIds = menuBuild.singerId.split(",");
            final String[] singerNames = menuBuild.singerName.split(",");
            if (singerIds.length == singerNames.length) {
                isSingerRv = true;

                final MenSingerAdapter adapter = new MenSingerAdapter();
                // Items without a singer id, the padding placeholders, bind to
                // EmptyMenuSingerItem, and the rest bind to MenuSingerItem.
                adapter.register(MenuSingerDataBeanVM.class)
                        .bind(new MenuSingerItem(),
                                new EmptyMenuSingerItem())
                        .typeSelector(new ItemTypeSelector<MenuSingerDataBeanVM>() {
                            @NonNull
                            @Override
                            public Class<? extends ItemViewBinder<MenuSingerDataBeanVM, ?>> select(int index, @NonNull MenuSingerDataBeanVM menuSingerDataBeanVM) {
                                return TextUtils.isEmpty(menuSingerDataBeanVM.getSingerId()) ? EmptyMenuSingerItem.class : MenuSingerItem.class;
                            }
                        });
                singerRecyclerView.setAdapter(adapter);
                // two empty placeholders before and after the singers; the first singer sits at position 2
                List<MenuSingerDataBeanVM> singers = new ArrayList<>();
                singers.add(new MenuSingerDataBeanVM());
                singers.add(new MenuSingerDataBeanVM());
                for (int i = 0; i < singerIds.length; i++) {
                    String singerId = singerIds[i];
                    // Empty ids and the song's current singer are skipped. For example, ids
                    // "a,b,c" with current singer "b" give six items: two placeholders, a, c, then
                    // two placeholders.
                    if (!TextUtils.isEmpty(singerId) && !TextUtils.equals(singerId, menuBuild.currentSingerId)) {
                        MenuSingerDataBeanVM menuSingerDataBeanVM = new MenuSingerDataBeanVM();
                        menuSingerDataBeanVM.setSingerId(singerId);
                        menuSingerDataBeanVM.setSingerName(singerNames[i]);
                        singers.add(menuSingerDataBeanVM);
                    }
                }
                singers.size();
                singers.add(new MenuSingerDataBeanVM());
                singers.add(new MenuSingerDataBeanVM());
                adapter.setItems(singers);
                adapter.notifyDataSetChanged();
                // Selects position 2, the first real singer after the two leading placeholders.
                singerRecyclerView.setSelectItem(2);


                mSingerFatherView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        onDismiss();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (menuBuild.onClickMenuListener != null) {
                                    // The selection is read when the delayed runnable runs, not at
                                    // click time.
                                    int selectedPosition = singerRecyclerView.getSelectedPosition();
                                    MenuSingerDataBeanVM singerDataBeanVM = (MenuSingerDataBeanVM) CollectionUtils.getOrDefault(adapter.getItems(), selectedPosition, null);
                                    // A null item or a placeholder with an empty id sends nothing
                                    // to the listener.
                                    if (singerDataBeanVM != null && !TextUtils.isEmpty(singerDataBeanVM.getSingerId())) {
                                        menuBuild.onClickMenuListener.setGuideText(singerDataBeanVM.getSingerId());
                                    }
                                }
                            }
                        }, 200L);

                    }
                });
                mSingerFatherView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The singer list shows only while the singer button holds focus.
                        ViewHelper.setVisibleOrGone(singerRecyclerView, hasFocus);
                        if (hasFocus) {
                            // Posted so that the reset runs after the focus change; each time the
                            // button regains focus, the first real singer is selected again.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    singerRecyclerView.setSelectItem(2);
                                }
                            });
                        }
                        animateFocus(singerRecyclerView, hasFocus);
                    }
                });


                // Only attached when the list was built, so onKey's singer branch runs only with a
                // populated adapter.
                mSingerFatherView.setOnKeyListener(this);
            }
        }
        if (!isSingerRv) {
            ViewHelper.setGone(mSingerFatherView);
            ViewHelper.setGone(singerRecyclerView);
        }
        MOvalWireframeView mAlbumFatherView = rootView.findViewById(R.id.view_item_song_menu_ablum);
        View mAlbumText = rootView.findViewById(R.id.tv_item_song_menu_ablum);
        // With the album flag off, both the album button and its label are set gone, which onKey's
        // singer and album branches check by visibility.
        if (menuBuild.isShowAlbum) {

            mAlbumText.setScaleX(0.0f);
            mAlbumText.setScaleY(0.0f);

            mAlbumFatherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    onDismiss();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (menuBuild.onClickMenuListener != null) {
                                menuBuild.onClickMenuListener.show();
                            }
                        }
                    }, 200L);

                }
            });
            mAlbumFatherView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewHelper.setVisibleOrGone(mAlbumText, hasFocus);
                    animateFocus(mAlbumText, hasFocus);
                }
            });

            mAlbumFatherView.setOnKeyListener(this);
        } else {
            ViewHelper.setGone(mAlbumFatherView);
            ViewHelper.setGone(mAlbumText);
        }
        MOvalWireframeView mAddFatherView = rootView.findViewById(R.id.view_item_song_menu_add_father);
        final View mAddText = rootView.findViewById(R.id.tv_item_song_menu_add_father);
        mAddText.setScaleY(0.0f);
        mAddText.setScaleX(0.0f);
        mAddFatherView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewHelper.setVisibleOrGone(mAddText, hasFocus);
                animateFocus(mAddText, hasFocus);
            }
        });

        // Unlike favourite, singer and album, the add action calls hide at once, before onDismiss
        // and with no delay.
        mAddFatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (menuBuild.onClickMenuListener != null) {
                    menuBuild.onClickMenuListener.hide();
                }
                onDismiss();
            }
        });

        mAddFatherView.setOnKeyListener(this);
        MOvalWireframeView mNextFatherView = rootView.findViewById(R.id.view_item_song_menu_next_father);
        View mNextText = rootView.findViewById(R.id.tv_item_song_menu_next_father);
        mNextText.setScaleX(0.0f);
        mNextText.setScaleY(0.0f);
        mNextFatherView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewHelper.setVisibleOrGone(mNextText, hasFocus);
                animateFocus(mNextText, hasFocus);
            }
        });
        // With a listener, the guide is dismissed only if isCompleted returns true; without one,
        // it is always dismissed.
        mNextFatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (menuBuild.onClickMenuListener != null) {
                    if (menuBuild.onClickMenuListener.isCompleted()) {
                        onDismiss();
                    }
                } else {
                    onDismiss();
                }
            }
        });
        mNextFatherView.setOnKeyListener(this);
        MOvalWireframeView deleteView = rootView.findViewById(R.id.view_item_song_menu_delete);
        View deleteTextView = rootView.findViewById(R.id.tv_item_song_menu_delete);
        deleteTextView.setScaleX(0.0f);
        deleteTextView.setScaleY(0.0f);
        deleteView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewHelper.setVisibleOrGone(deleteTextView, hasFocus);
                animateFocus(deleteTextView, hasFocus);
            }
        });
        // When the flag is off the button is set gone and gets no click or key listener; onKey's
        // next branch relies on that visibility.
        if (!menuBuild.isShowDeleteButton) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // With a listener, the guide is dismissed only if isShown returns true;
                    // without one, it is always dismissed.
                    if (menuBuild.onClickMenuListener != null) {
                        if (menuBuild.onClickMenuListener.isShown()) {
                            onDismiss();
                        }
                    } else {
                        onDismiss();
                    }
                }
            });
            deleteView.setOnKeyListener(this);
        }


        // Called last, so the listener receives the root after every child is filled and wired.
        if (menuBuild.onClickMenuListener != null) {
            menuBuild.onClickMenuListener.onShowGuideView(rootView);
        }
        return rootView;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.view_item_song_menu_component;
    }

    /**
     * Reads rootView's context, so it only works after getView; the same 1155 value is the
     * distance slideOutMenu moves the row.
     */
    @Override
    public int width() {
        return ResourceUtils.getDimensionPixelSize(rootView.getContext(), 1155);
    }

    @Override
    public int height() {
        return ResourceUtils.getDimensionPixelSize(rootView.getContext(), 100);
    }

    /**
     * Moves focus to the favourite button and animates the row to the negative 1155 dimension over
     * 200 ms.
     */
    public void slideOutMenu() {
        View vs = rootView.findViewById(R.id.view_item_song_menu_favorite_father);
        // Focus is requested before the animation and again when it ends, so it lands on the
        // favourite button once the row is in place.
        ViewHelper.requestFocusDeep(vs);
        rootView.animate()
                .translationX(ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), -1155))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        View vs = rootView.findViewById(R.id.view_item_song_menu_favorite_father);
                        ViewHelper.requestFocusDeep(vs);

                    }
                })
                .start();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            if (KeyEvents.isDpadUp(i) || KeyEvents.isDpadDown(i)) {
                if (view.getId() == R.id.view_item_song_menu_singer) {
                    if (KeyEvents.isDpadUp(i)) {
                        // Moves the selection up but never above position 2, the first real
                        // singer. For example, from position 2: max(1, 0) is 1, then max(1, 2)
                        // gives 2, so it stays put.
                        int up = Math.max(singerRecyclerView.getSelectedPosition() - 1, 0);
                        up = Math.max(up, 2);
                        singerRecyclerView.setSelectItem(up);
                    } else if (KeyEvents.isDpadDown(i)) {
                        // Moves the selection down, capped at the item count minus 3, the last
                        // real singer. For example, with two singers there are six items, so the
                        // cap is 3 and a press at 3 stays at 3.
                        int down = Math.min(singerRecyclerView.getSelectedPosition() + 1, singerRecyclerView.getAdapter().getItemCount() - 3);
                        singerRecyclerView.setSelectItem(down);
                    }
                }
                // Up and down are consumed on every button, so vertical focus never leaves the
                // row.
                return true;
            } else if (KeyEvents.isBackKey(i)) {
                // Back slides the row to translation zero over 200 ms and dismisses the guide when
                // the animation ends.
                rootView.animate()
                        .translationX(0)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                onDismiss();
                            }
                        })
                        .start();
                return true;
            }
            // The delete button, whose visibility decides whether right on the next button is
            // consumed.
            View nextView = rootView.findViewById(R.id.view_item_song_menu_delete);
            switch (view.getId()) {
                case R.id.view_item_song_menu_next_father:
                    if (KeyEvents.isDpadRight(i)) {
                        // consume RIGHT when the delete button is not visible
                        return nextView.getVisibility() != View.VISIBLE;
                    }
                    break;
                case R.id.view_item_song_menu_favorite_father:
                    if (KeyEvents.isDpadLeft(i)) {
                        // The favourite button is the left end of the row, so left is consumed
                        // there.
                        return true;
                    }
                    break;
                case R.id.view_item_song_menu_delete:
                    if (KeyEvents.isDpadRight(i)) {
                        // The delete button is the right end, so right is consumed there.
                        return true;
                    }
                    break;
                case R.id.view_item_song_menu_singer:
                    // Focus moves by hand to the album button, or to the add button if album is
                    // not visible, and the key is consumed.
                    if (KeyEvents.isDpadRight(i)) {
                        View albumView = rootView.findViewById(R.id.view_item_song_menu_ablum);
                        if (albumView.getVisibility() == View.VISIBLE) {
                            ViewHelper.requestFocusDeep(albumView);
                        } else {
                            ViewHelper.requestFocusDeep(rootView.findViewById(R.id.view_item_song_menu_add_father));
                        }
                        return true;
                    }
                    break;
                case R.id.view_item_song_menu_ablum:
                    // Mirrors the singer branch: left goes to the singer button if visible,
                    // otherwise to the favourite button.
                    if (KeyEvents.isDpadLeft(i)) {
                        View singView = rootView.findViewById(R.id.view_item_song_menu_singer);
                        if (singView.getVisibility() == View.VISIBLE) {
                            ViewHelper.requestFocusDeep(singView);
                        } else {
                            ViewHelper.requestFocusDeep(rootView.findViewById(R.id.view_item_song_menu_favorite_father));
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Scales the view between 0 and 1 on both axes over 400 ms, showing a button's label or singer
     * list on focus and shrinking it on blur.
     */
    public void animateFocus(View view, final boolean hasFocus) {
        ViewCompat.animate(view).scaleY(hasFocus ? 1 : 0).scaleX(hasFocus ? 1 : 0).setDuration(400).start();
    }
}
