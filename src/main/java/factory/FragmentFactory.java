/*
 * Holds one shared instance of each of five main-screen fragments. A static initializer creates
 * all five together when the class first loads, and fixed-index getters hand them out. Repeated
 * calls return the same fragment object rather than a new one.
 */
package factory;

import android.support.v4.app.Fragment;

import fragment.BodyRoundFragment;
import fragment.MessageFragment;
import fragment.MyFragment;
import fragment.WorkSpaceFragment;
import fragment.WorldFragment;

import java.util.ArrayList;
import java.util.List;

//Fragment工厂类，该类用于创建Fragment对象
public class FragmentFactory {
	/**
	 * List position is the contract with the getters: World is 0, WorkSpace 1, Message 2,
	 * BodyRound 3 and My 4. Reordering the add calls changes what each getter returns.
	 */
	private  static List<Fragment> mFragments_list=new ArrayList<Fragment>();
	static{//说在加载本类时就为对应属性初始化
		WorldFragment worldFragment=new WorldFragment();
		WorkSpaceFragment workSpaceFragment=new WorkSpaceFragment();
		MessageFragment messageFragment=new MessageFragment();
		BodyRoundFragment bodyRoundFragment=new BodyRoundFragment();
		MyFragment  myFragment=new MyFragment();
		mFragments_list.add(worldFragment);
		mFragments_list.add(workSpaceFragment);
		mFragments_list.add(messageFragment);
		mFragments_list.add(bodyRoundFragment);
		mFragments_list.add(myFragment);
	}
	/**
	 * The private constructor keeps the class static-only.
	 */
	private FragmentFactory(){

	}
	public static Fragment getWorldFragmentInstance(){
		return mFragments_list.get(0);
	}
	public static Fragment getWorkSpaceFragmentInstance(){
		return mFragments_list.get(1);
	}
	public static Fragment getMessageFragmentInstance(){
		return mFragments_list.get(2);
	}
	public static Fragment getBodyRoundFragmentInstance(){
		return mFragments_list.get(3);	
	}
	public static Fragment getMyFragmentInstance(){
		return mFragments_list.get(4);
	}

	

}
