/*
 * Collects phone contacts as ID, name, number and photo strings; unlike its neighbours it has no
 * base type.
 */
package cn.belbevia.model;

import java.util.ArrayList;

/**
 * @ClassName: PhoneContactsModel
 * @Description: 手机联系人
 *
 */
public class PhoneContactsModel {
    /**
     * 手机联系人集合
     */
    public ArrayList<PhoneContactsLists> list = new ArrayList<PhoneContactsModel.PhoneContactsLists>();

    public static class PhoneContactsLists {
        public String ContactsId;// 手机联系人的ID
        public String ContactsName;// 手机联系人的名称
        public String ContactsNumber;// 手机联系人的号码
        public String ContactsPhonto;// 手机联系人的头像
    }
}
