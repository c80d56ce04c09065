/*
 * Body for deleteUserBySelf, carrying only the account password as confirmation.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;

public class DeleteUserBySelfDto extends BaseDto {
    private String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
