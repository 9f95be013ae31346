/*
 * Builds a three-level category tree on LeimuBean's id and name. The top level holds ChildrenBean
 * entries, and each of those holds ChildreBean entries, which add nothing to LeimuBean.
 */
package javabean;

import java.util.List;

/**
 * 三级类目树：一级目录 -> ChildrenBean(二级) -> ChildreBean(三级)
 */
public class XXleimuBean extends LeimuBean {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean extends LeimuBean {

        private List<ChildreBean> children;

        /**
         * The getter is named getChildre while the setter is setChildren, so the third level is
         * read through getChildre().
         */
        public List<ChildreBean> getChildre() {
            return children;
        }

        public void setChildren(List<ChildreBean> children) {
            this.children = children;
        }

        public static class ChildreBean extends LeimuBean {
        }
    }
}
