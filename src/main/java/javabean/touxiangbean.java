package javabean;

/**
 * 头像(/user/portrait_list)：与壁纸一样只有 id 和 sourceUrl
 */
public class touxiangbean extends BizhiBean {
}
