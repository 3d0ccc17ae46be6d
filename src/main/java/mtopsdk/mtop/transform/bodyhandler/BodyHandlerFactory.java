package mtopsdk.mtop.transform.bodyhandler;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;

/**
 * Body handler factory
 * 用于产生IBodyHandler对象
 */
public abstract class BodyHandlerFactory {
	
	//产生IBodyHandler实例
	public abstract IBodyHandler createBodyHandler();

}
