/*
 * Credentials body sent by register, login and registerLogin alike; Gson writes userName and
 * password as given.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

public class RegisterUserDto extends BaseDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
