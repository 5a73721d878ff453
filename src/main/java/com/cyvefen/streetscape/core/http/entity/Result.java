package com.cyvefen.streetscape.core.http.entity;

/**
 * 请求结果实体，登录等回调 IUserView.success 时传入（可为 null）
 */
public class Result {
}
