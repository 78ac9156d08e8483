/*
 * Stand-in for the host framework's data bridge broker (the host is not part of this project).
 * Knows one bridge, "dsada", which hands each command to the back-end stand-in in this process.
 */
package com.selnenia.oma.db;

import backend.MachineBackEnd;

import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;

import java.util.Hashtable;

public final class DataBridgeBroker
{
	private static final DataBridgeBroker s_instance = new DataBridgeBroker();

	private static final IOMADataBridge s_dsaBridge = new IOMADataBridge() {
		public String sendCmd(String[] command) throws InvalidRequestException
		{
			Hashtable table = new Hashtable();
			for (int i = 0; null != command && i < command.length; i++) {
				// toArray may leave empty slots at the end
				if (null != command[i] && command[i].indexOf('=') > 0)
					table.put(command[i].substring(0, command[i].indexOf('=')), command[i].substring(command[i].indexOf('=') + 1));
			}
			if (!table.containsKey("omacmd"))
				throw new InvalidRequestException("DataBridgeBroker: no omacmd in the request");
			return MachineBackEnd.getInstance().execute(table);
		}
	};

	public static DataBridgeBroker getInstance()
	{
		return s_instance;
	}

	public IOMADataBridge getDataBridge(String name) throws InitializationException
	{
		if (!"dsada".equals(name))
			throw new InitializationException("DataBridgeBroker: no data bridge named " + name);
		return s_dsaBridge;
	}
}
