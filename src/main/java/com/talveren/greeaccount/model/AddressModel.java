package com.talveren.greeaccount.model;

import com.talveren.greeaccount.entity.AddressBean;

import java.util.ArrayList;

/**
 * 地址管理
 */
public interface AddressModel {
    /**
     *  存储单个
     * @param address
     * 地址
     */
    void save(AddressBean address);
    /**
     *  存储或修改
     * @param address
     * 地址
     */
    void saveOrUpdate(AddressBean address);

    /**
     *  根据GID修改对应的address
     * @param address
     * 地址
     * @param gid
     * 地址ID
     */
    void update(AddressBean address, String gid);

    /**
     * 将ArrayList<AddressBean>覆盖到表中
     * @param addresses
     * ArrayList<AddressBean>
     *
     */
    void update(ArrayList<AddressBean> addresses);

    /**
     * 根据用户ID 修改对应的地址列表
     * @param addresses
     * ArrayList<AddressBean>
     * @param uid
     * 用户id
     */
    void update(ArrayList<AddressBean> addresses,String uid);
    /**
     * 根据用户ID 读取对应的地址列表
     * @return
     * ArrayList<AddressBean>
     */
    ArrayList<AddressBean> getAddressList();
    /**
     * 根据GADDRESSID 读取对应的地址列表
     * @param gid
     * 地址ID
     * @return
     * 地址
     */
    AddressBean getAddressByGid(String gid);
    /**
     * 根据GADDRESSID 删除对应的地址列表
     * @param gid
     * 地址ID
     */
    void delAddressByGid(String gid);

    /**
     * Takes no gid or user id, so whatever it changes is not narrowed by either. It cannot be
     * aimed at a single address.
     */
    void cleanDef();
}
