package fragment;

//循环轮播末尾的第一页副本
public class Fist2Fragment extends FistFragment {
}
