package com.talveren.greeaccount.model;

import com.talveren.greeaccount.entity.DeviceBean;

import java.util.ArrayList;

/**
 * 设备管理类
 */
public interface DeviceModel {
    /**
     *  存储单个
     * @param device
     * 设备
     */
    void save(DeviceBean device);
    /**
     *  存储或修改
     * @param device
     * 设备
     */
    void saveOrUpdate(DeviceBean device);
    /**
     *  根据GID修改对应的device
     * @param device
     * 设备
     */
    void update(DeviceBean device, String gid);
    /**
     * 将ArrayList 覆盖到表中
     * @param devices
     * ArrayList<DeviceBean>
     */
    void update(ArrayList<DeviceBean> devices);
    /**
     * 根据用户ID 修改对应的设备列表
     * @param devices
     * ArrayList<DeviceBean>
     * @param userid
     * 用户id
     */
    void update(ArrayList<DeviceBean> devices,String userid);
    /**
     * 根据用户ID 读取对应的设备列表
     * @return
     * ArrayList<DeviceBean>
     */
    ArrayList<DeviceBean> getDevices();
    /**
     * 根据GID 读取对应的设备
     * @param gdeviceid
     * 设备ID
     * @return
     * 设备
     */
    DeviceBean getDeviceByGid(String gdeviceid);
    /**
     * 还原view列表
     */
    void cleanView();
}
