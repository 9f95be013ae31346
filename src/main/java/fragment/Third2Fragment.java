package fragment;

//循环轮播开头的第三页副本
public class Third2Fragment extends ThirdFragment {
}
