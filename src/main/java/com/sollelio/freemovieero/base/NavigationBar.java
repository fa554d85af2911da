/*
 * Holds the settings for a screen's toolbar (titles, colours, menu resource, navigation icon,
 * click and menu callbacks) as a plain mutable object with a getter and setter per field. The
 * nested builder gathers the same values through chained with-calls, and build() copies them into
 * a fresh NavigationBar. The usual path is aNavigation(), then any with-calls in any order, then
 * build(). Object and Integer fields left unset stay null and boolean flags stay false, so readers
 * must treat null as not configured. The IMenuAction callback carries menu item clicks back to the
 * caller.
 */
package com.sollelio.freemovieero.base;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

public class NavigationBar {
    /**
     * Kept as CharSequence so styled text such as a Spanned can be passed, not just a String.
     */
    private CharSequence title;
    private CharSequence titleRight;
    /**
     * Boxed Integer rather than int so null can mean no colour was given, and a colour value of 0
     * stays distinct from unset.
     */
    private Integer titleColor;
    private Integer resMenu;
    /**
     * Resource id form of the navigation icon; the Drawable and URL fields below are separate
     * alternatives, and setting one never clears the others.
     */
    private Integer navigationIcon;
    private Drawable navigationIconDrawble;
    private Integer bgColor;
    private Integer imgToolbar;
    private Integer count;
    /**
     * These three flags are primitives, so they default to false when the builder leaves them
     * unset.
     */
    private boolean isTitleLeft;
    private boolean isTitleRight;
    private boolean isImgRight;
    private View.OnClickListener navigationClick;
    private IMenuAction iMenuAction;
    private String urlNaviIcon;
    private Integer imgRightRs;

    public Integer getImgRightRs() {
        return imgRightRs;
    }

    public void setImgRightRs(Integer imgRightRs) {
        this.imgRightRs = imgRightRs;
    }

    public boolean isImgRight() {
        return isImgRight;
    }

    public void setImgRight(boolean imgRight) {
        isImgRight = imgRight;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getUrlNaviIcon() {
        return urlNaviIcon;
    }

    public void setUrlNaviIcon(String urlNaviIcon) {
        this.urlNaviIcon = urlNaviIcon;
    }

    public Integer getBgColor() {
        return bgColor;
    }

    public void setBgColor(Integer bgColor) {
        this.bgColor = bgColor;
    }

    public IMenuAction getiMenuAction() {
        return iMenuAction;
    }

    public void setiMenuAction(IMenuAction iMenuAction) {
        this.iMenuAction = iMenuAction;
    }

    public Integer getResMenu() {
        return resMenu;
    }

    public void setResMenu(Integer resMenu) {
        this.resMenu = resMenu;
    }

    public View.OnClickListener getNavigationClick() {
        return navigationClick;
    }

    public void setNavigationClick(View.OnClickListener navigationClick) {
        this.navigationClick = navigationClick;
    }

    public Drawable getNavigationIconDrawble() {
        return navigationIconDrawble;
    }

    public void setNavigationIconDrawble(Drawable navigationIconDrawble) {
        this.navigationIconDrawble = navigationIconDrawble;
    }

    public Integer getNavigationIcon() {
        return navigationIcon;
    }

    public void setNavigationIcon(Integer navigationIcon) {
        this.navigationIcon = navigationIcon;
    }

    public boolean isTitleLeft() {
        return isTitleLeft;
    }

    public void setTitleLeft(boolean titleLeft) {
        isTitleLeft = titleLeft;
    }

    public CharSequence getTitleRight() {
        return titleRight;
    }

    public Integer getImgToolbar() {
        return imgToolbar;
    }

    public void setImgToolbar(Integer imgToolbar) {
        this.imgToolbar = imgToolbar;
    }

    /**
     * Overloaded with setTitleRight(boolean) below: a CharSequence argument stores the right-hand
     * text and a boolean sets the isTitleRight flag, so the argument type alone picks which field
     * changes.
     */
    public void setTitleRight(CharSequence titleRight) {
        this.titleRight = titleRight;
    }

    public boolean isTitleRight() {
        return isTitleRight;
    }

    public void setTitleRight(boolean titleRight) {
        isTitleRight = titleRight;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    /**
     * Mutable builder mirroring NavigationBar's fields; each with-method stores one value and
     * returns this for chaining, and a later call for the same field overwrites the earlier one.
     */
    public static final class NavigationBarBuilder {
        private CharSequence title;
        private CharSequence titleRight;
        private Integer titleColor;
        private Integer resMenu;
        private Integer navigationIcon;
        private Drawable navigationDrawble;
        private Integer bgColor;
        private Integer imgToolbar;
        private Integer count;
        private IMenuAction iMenuAction;
        private View.OnClickListener navigationClick;
        private boolean isTitleLeft;
        private boolean isTitleRight;
        private boolean isImgRight;
        private String urlNaviIcon;
        private Integer imgRightRs;

        private List<Integer> listIdMenuDisable;

        /**
         * Static entry point that returns an empty builder with every field at its default.
         */
        public static NavigationBarBuilder aNavigation() {
            return new NavigationBarBuilder();
        }

        public NavigationBarBuilder withTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public NavigationBarBuilder withTitleRight(CharSequence titleRight) {
            this.titleRight = titleRight;
            return this;
        }

        public NavigationBarBuilder withTitleColor(Integer titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public NavigationBarBuilder withIsTitleLeft(boolean left) {
            this.isTitleLeft = left;
            return this;
        }

        public NavigationBarBuilder withResMenu(Integer resMenu) {
            this.resMenu = resMenu;
            return this;
        }

        public NavigationBarBuilder withNavigationIcon(Integer navigationIcon) {
            this.navigationIcon = navigationIcon;
            return this;
        }

        public NavigationBarBuilder withNavigationIconDrawble(Drawable navigationDrawble) {
            this.navigationDrawble = navigationDrawble;
            return this;
        }

        public NavigationBarBuilder withNavigationClick(View.OnClickListener navigationClick) {
            this.navigationClick = navigationClick;
            return this;
        }

        public NavigationBarBuilder withIMenuAction(IMenuAction iMenuAction) {
            this.iMenuAction = iMenuAction;
            return this;
        }

        public NavigationBarBuilder withBgColor(Integer bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public NavigationBarBuilder withListIdMenuDisable(List<Integer> listIdMenuDisable) {
            this.listIdMenuDisable = listIdMenuDisable;
            return this;
        }

        public NavigationBarBuilder withImgToolbar(Integer imgToolbar) {
            this.imgToolbar = imgToolbar;
            return this;
        }

        public NavigationBarBuilder withCount(Integer count) {
            this.count = count;
            return this;
        }

        public NavigationBarBuilder withUrlNaviIcon(String url) {
            this.urlNaviIcon = url;
            return this;
        }

        public NavigationBarBuilder withIsTitleRight(boolean titleRight) {
            this.isTitleRight = titleRight;
            return this;
        }

        public NavigationBarBuilder withIsImgRight(boolean imgRight) {
            this.isImgRight = imgRight;
            return this;
        }

        public NavigationBarBuilder withImgRightRs(Integer idRes) {
            this.imgRightRs = idRes;
            return this;
        }

        /**
         * Creates a new NavigationBar on each call, so one builder can produce several bars;
         * references such as the listener, Drawable and IMenuAction are shared between them, not
         * duplicated.
         */
        public NavigationBar build() {
            NavigationBar navigationBar = new NavigationBar();
            navigationBar.setTitle(this.title);
            // Resolves to the CharSequence overload because this.titleRight is a CharSequence; the
            // boolean flag is copied separately below.
            navigationBar.setTitleRight(this.titleRight);
            navigationBar.setTitleColor(this.titleColor);
            navigationBar.setResMenu(this.resMenu);
            navigationBar.setNavigationIcon(this.navigationIcon);
            navigationBar.setNavigationIconDrawble(this.navigationDrawble);
            navigationBar.setNavigationClick(this.navigationClick);
            navigationBar.setBgColor(this.bgColor);
            navigationBar.setImgToolbar(this.imgToolbar);
            navigationBar.setCount(this.count);
            navigationBar.setUrlNaviIcon(this.urlNaviIcon);
            // Assigned straight to the private fields, which the nested class may access; the
            // result matches calling the corresponding setters.
            navigationBar.isTitleLeft = this.isTitleLeft;
            navigationBar.isTitleRight = this.isTitleRight;
            navigationBar.iMenuAction = this.iMenuAction;
            navigationBar.isImgRight = this.isImgRight;
            navigationBar.setImgRightRs(this.imgRightRs);
            return navigationBar;
        }
    }

    /**
     * Callback for menu item clicks; because onMenuItemClick declares the checked
     * ClassNotFoundException, every caller must catch or declare it.
     */
    public interface IMenuAction {
        void onMenuItemClick(MenuItem item) throws ClassNotFoundException;
    }
}
