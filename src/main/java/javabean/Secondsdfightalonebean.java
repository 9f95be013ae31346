package javabean;

/**
 * 拼单页的商品，拼单列表现在直接使用 Shopbean
 */
public class Secondsdfightalonebean extends Shopbean {
}
