/*
 * Wraps a request body, uncompressed, in a DefaultBodyHandlerImpl; createBodyHandler gives null
 * when there is no body to send.
 */
package mtopsdk.mtop.transform.bodyhandler;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;

import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

/**
 * Mtop Body handler factory
 * 用于产生用于Mtop业务侧的IBodyHandler对象
 *
 */
public class MtopBodyHandlerFactory extends BodyHandlerFactory{
	
	private byte[] bodydata = null;
	

	public MtopBodyHandlerFactory(byte[] bodydata){
		this.bodydata = bodydata;
	}

	/**
	 * 产生IBodyHandler实例
	 * @return IBodyHandler
	 */
	@Override
	public IBodyHandler createBodyHandler() {
		// A null array and a zero-length array both give null, so an empty body gets no handler at
		// all.
		return (this.bodydata != null && this.bodydata.length != 0) ? new DefaultBodyHandlerImpl(this.bodydata) : null;
	}

}
