/*
 * Working replacement for AndroidPicker's WheelItem (cn.qqtheme.framework, not served): an entry a WheelView shows.
 */
package cn.qqtheme.framework.entity;

public interface WheelItem {
    String getName();
}
