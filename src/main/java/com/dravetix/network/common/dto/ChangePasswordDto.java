/*
 * Body for changePassword; Gson writes the four private fields under their names, so renaming a
 * field changes the JSON key the server reads.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

/**
 * 修改密码：code为当前密码，用于验证身份
 */
public class ChangePasswordDto extends BaseDto {
    private String userName;
    private String phone;
    private String password;
    private String code;

    public ChangePasswordDto(String userName, String phone, String password, String code) {
        this.userName = userName;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
