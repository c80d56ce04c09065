/*
 * Declares backend calls as plain methods implemented at runtime by the HttpUtils proxy, so
 * renaming a method changes its request path and changing its return type changes how the reply is
 * parsed. Status-only calls return ApiResponse; calls with a payload return DataResponse, wrapping
 * PagedList for the two paged queries.
 */
package com.dravetix.network.common;

import com.dravetix.network.ApiResponse;
import com.dravetix.network.BaseDto;
import com.dravetix.network.DataResponse;
import com.dravetix.network.PagedList;
import com.dravetix.network.common.dto.ApplicationDto;
import com.dravetix.network.common.dto.ChangePasswordDto;
import com.dravetix.network.common.dto.CreateOrderDto;
import com.dravetix.network.common.dto.DeleteUserBySelfDto;
import com.dravetix.network.common.dto.MergeFeatureFromOrderDto;
import com.dravetix.network.common.dto.OrderStatusDto;
import com.dravetix.network.common.dto.PanoramasDto;
import com.dravetix.network.common.dto.RegisterUserDto;
import com.dravetix.network.common.vo.LoginVO;
import com.dravetix.network.common.vo.OrderVO;
import com.dravetix.network.common.vo.Panorama;
import com.dravetix.network.common.vo.ProductVO;
import com.dravetix.network.common.vo.StreetView;
import com.dravetix.network.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

/**
 * 后台接口，方法名即接口路径 api/<方法名>，由HttpUtils.getService实现
 */
public interface CommonApiService {

    ApiResponse register(RegisterUserDto dto);

    /**
     * login and registerLogin take the same RegisterUserDto as register and both hand back a
     * LoginVO.
     */
    DataResponse<LoginVO> login(RegisterUserDto dto);

    DataResponse<LoginVO> registerLogin(RegisterUserDto dto);

    ApiResponse changePassword(ChangePasswordDto dto);

    ApiResponse deleteUserBySelf(DeleteUserBySelfDto dto);

    ApiResponse newDeviceUser(ApplicationDto dto);

    /**
     * Configs arrive as a string map, the same shape LoginVO stores.
     */
    DataResponse<Map<String, String>> configs(BaseDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    ApiResponse addOldVip(BaseDto dto);

    /**
     * Returns the same list type as userFeatures.
     */
    DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(MergeFeatureFromOrderDto dto);

    DataResponse<List<ProductVO>> products(BaseDto dto);

    DataResponse<OrderVO> createOrder(CreateOrderDto dto);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    /**
     * getStreetList and getPanoramas share PanoramasDto and differ in item type.
     */
    DataResponse<PagedList<StreetView>> getStreetList(PanoramasDto dto);

    DataResponse<PagedList<Panorama>> getPanoramas(PanoramasDto dto);
}
