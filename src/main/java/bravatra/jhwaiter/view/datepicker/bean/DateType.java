package bravatra.jhwaiter.view.datepicker.bean;

/**
 * 日期选择框的类型
 */
public enum DateType {
    /**
     * 时、分（当天）
     */
    TYPE_HM
}
