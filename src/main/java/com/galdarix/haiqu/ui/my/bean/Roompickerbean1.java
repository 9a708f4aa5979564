/*
 * Models a three-level nested reply in which each top entry owns its middle entries and each
 * middle entry owns its leaves, so a picker fills its wheels by walking down from the top list.
 * The class suffixes run against the depth: ListBeanXX is the top level, ListBeanX the middle and
 * ListBean the leaves.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * A three-level area tree (building, floor, room) for the pickers. Each level has its shown name
 * (pickerViewText) and its id (pickerViewCode); toString gives the name, for the picker wheels.
 */
public class Roompickerbean1 extends BaseResponse {

    /**
     * A choice at wheel indices i, j and k is read as
     * getList().get(i).getList().get(j).getList().get(k), and its pickerViewCode comes from that
     * leaf.
     */
    private List<ListBeanXX> list;

    public List<ListBeanXX> getList() {
        return list;
    }

    public static class ListBeanXX {

        private String pickerViewText;
        private String pickerViewCode;
        private List<ListBeanX> list;

        public String getPickerViewText() {
            return pickerViewText;
        }

        public String getPickerViewCode() {
            return pickerViewCode;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        @Override
        public String toString() {
            // Gives null when the reply has no text for this entry.
            return pickerViewText;
        }

        public static class ListBeanX {

            private String pickerViewText;
            private String pickerViewCode;
            private List<ListBean> list;

            public String getPickerViewText() {
                return pickerViewText;
            }

            public String getPickerViewCode() {
                return pickerViewCode;
            }

            public List<ListBean> getList() {
                return list;
            }

            @Override
            public String toString() {
                return pickerViewText;
            }

            /**
             * The leaves have no child list, so their code is the one a complete three-wheel
             * choice yields.
             */
            public static class ListBean {

                private String pickerViewText;
                private String pickerViewCode;

                public String getPickerViewText() {
                    return pickerViewText;
                }

                public String getPickerViewCode() {
                    return pickerViewCode;
                }

                @Override
                public String toString() {
                    return pickerViewText;
                }
            }
        }
    }
}
